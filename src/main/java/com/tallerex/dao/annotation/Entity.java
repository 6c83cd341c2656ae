/*
 * Names the table a class maps to; when the value is empty, the class's simple name is used.
 */
package com.tallerex.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Entity {
	String value() default "";
}
