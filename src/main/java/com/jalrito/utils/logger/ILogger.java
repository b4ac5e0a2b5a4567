package com.jalrito.utils.logger;

/**
 * 日志输出接口
 */
public interface ILogger {

	/**
	 * 打开管道
	 */
	void open();

	/**
	 * 关闭管道
	 */
	void close();

	/**
	 * 打印d日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void d(String tag, String msg);

	/**
	 * 打印e日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void e(String tag, String msg);

	/**
	 * 打印v日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void v(String tag, String msg);

	/**
	 * 打印i日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void i(String tag, String msg);

	/**
	 * 打印w日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void w(String tag, String msg);

	/**
	 * 打印日志
	 * 
	 * @param priority
	 * @param tag
	 * @param msg
	 */
	void println(int priority, String tag, String msg);

}
