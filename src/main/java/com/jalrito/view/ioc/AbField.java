/*
 * Runtime annotation for fields or methods, carrying an optional name and default value that are
 * both empty unless set.
 */
package com.jalrito.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将Views注入到Field 或Method
 *
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AbField {
    public String defaultValue() default "";

    public String name() default "";
}
