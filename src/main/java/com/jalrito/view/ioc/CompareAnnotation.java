/*
 * Runtime annotation for fields, parameters or methods, carrying an integer sortFlag for data
 * comparison; it is zero unless given.
 */
package com.jalrito.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据比较使用的注解的注解
 * 
 */
@Target({ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CompareAnnotation {
	public int sortFlag() default 0;
}
