/*
 * Runtime field annotation with a required selected string and an optional noSelected string,
 * empty by default.
 */
package com.jalrito.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将Views注入到Activity 输入项的选择器
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AbIocSelect {
	String selected();
	String noSelected() default "";
}
