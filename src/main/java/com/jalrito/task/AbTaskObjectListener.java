package com.jalrito.task;

/**
 * 任务返回对象的数据监听
 * 
 * class AbTaskObjectListener
 */
public abstract class AbTaskObjectListener extends AbTaskListener {

	/**
	 * 更新数据
	 * 
	 * @param obj
	 */
	@SuppressWarnings("hiding")
	abstract public <T> void update(T obj);

}
