/*
 * Base network-change observer whose connect and disconnect callbacks do nothing; subclasses
 * override them to react.
 */
package com.jalrito.net.netstate;

public class AbNetChangeObserver {
	/**
	 * 网络改变观察者子类可以重写父类的方法来监听网络的变化
	 */
	public AbNetChangeObserver() {
		super();
	}

	/**
	 * 当网络链接时返回
	 * 
	 * @param type
	 */
	public void onConnect(NetworkUtils.NetType type) {

	}

	/**
	 * 当网络断开时
	 */
	public void onDisConnect() {

	}
}
