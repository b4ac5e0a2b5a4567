package com.jalrito.task;

/**
 * 任务的监听
 * 
 * class AbTaskListener
 */
public class AbTaskListener {
	/**
	 * 执行之前
	 */
	public void get() {

	}

	/**
	 * 执行之后
	 */
	public void update() {

	}

}
