package com.jalrito.widget.fragmenttab;

/**
 * 一个选项卡: the tab a TabListener is told about.
 */
public class TabItem {
}
