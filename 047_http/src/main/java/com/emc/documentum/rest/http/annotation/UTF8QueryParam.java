/*
 * Marks a parameter or field for UTF8QueryParameterResolver; by default the name and defaultValue
 * are empty and the value is required.
 */
package com.emc.documentum.rest.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UTF8QueryParam {

  String value() default "";

  boolean required() default true;

  String defaultValue() default "";
}
