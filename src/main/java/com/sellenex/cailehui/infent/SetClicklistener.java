package com.sellenex.cailehui.infent;

/**
 * Callbacks for item click and long press, each given the item's position.
 */
public interface SetClicklistener {
	/**
	 * 点击事件
	 * @param Potion
	 */
	abstract void clicklistenner(int Potion);

	/**
	 * 长按事件
	 * @param positon
	 */
	abstract boolean longclicklistenner(int positon);
}
