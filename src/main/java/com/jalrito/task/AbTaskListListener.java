package com.jalrito.task;

import java.util.List;

/**
 * 任务返回List的数据监听 class AbTaskListListener
 */
public abstract class AbTaskListListener extends AbTaskListener {
	/**
	 * 更新数据
	 * 
	 * @param data
	 */
	abstract public void update(List<?> data);
}
