/*
 * Runtime annotation for fields, parameters or methods carrying a resource id, where the default
 * -1 means none was given.
 */
package com.jalrito.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 资源注解
 * 
 */
@Target({ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectResource {
	public int id() default -1;
}
