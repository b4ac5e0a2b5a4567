/*
 * Runtime method annotation whose required id array names the views whose nothing-selected events
 * the method handles.
 */
package com.jalrito.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将Views注入到Activity 输入items的选择无事件
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnNothingSelected {
	int[] id();
}
