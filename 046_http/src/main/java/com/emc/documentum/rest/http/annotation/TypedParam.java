package com.emc.documentum.rest.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for identifying a typed parameter resolved from request
 * parameters.
 */
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypedParam {

	/**
	 * Default values for parameters that do not come from request.
	 */
	DefaultValue[] value() default {};

	/**
	 * Specifies a spring bean id for the resolved annotated parameter.
	 */
	String beanId() default "";
}
