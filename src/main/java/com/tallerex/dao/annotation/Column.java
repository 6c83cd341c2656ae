/*
 * Marks a field as a mapped table column; an empty value makes the field name serve as the column
 * name.
 */
package com.tallerex.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Column {
	String value() default "";

	Class<?> type() default String.class;

	int length() default 0;
}
