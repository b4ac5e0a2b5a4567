package com.jalrito.widget.fragmenttab;

import android.support.v4.app.FragmentTransaction;

/**
 * 监听tab切换
 * 
 * @Description 当tab切换以后，自动监听该事件，监控监听
 * 
 */
public interface TabListener {
	/**
	 * 当调用FragmentTransaction的replace方法的时候，为每个Fragment定义.
	 * 
	 * @param tab
	 *            当前选中的tab
	 * @param ft
	 *            选中这个标签页的Fragment将与这个{@link android.app.FragmentTransaction}相关联,
	 *            或者此时Fragment为空
	 */
	void onTabSelected(TabItem tab, FragmentTransaction ft);

	/**
	 * 当某个标签下的Fragment不被选中时候调用
	 * 
	 * @param tab
	 *            Fragment所属的标签页
	 * @param ft
	 *            移除的{@link android.app.Fragment}相关联的{@link android.app.FragmentTransaction}对象
	 */
	void onTabUnselected(TabItem tab, FragmentTransaction ft);

	/**
	 * 当一个选中的Fragment再次被选中时候调用，但是不执行任何操作
	 * 
	 * @param tab
	 *            再次被重新选择到的标签页
	 * @param ft
	 *            选中的{@link android.app.Fragment}相关联的{@link android.app.FragmentTransaction}对象
	 */
	void onTabReselected(TabItem tab, FragmentTransaction ft);
}
