package com.emc.documentum.rest.http.annotation;

import com.emc.documentum.rest.http.provider.ValueProvider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for identifying default values of array and non-array request
 * parameters that do not come from request.
 */
@Target({ ElementType.PARAMETER, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultValue {

	/**
	 * A parameter name corresponding to a request parameter.
	 */
	String name();

	/**
	 * The default value to use. Specify either value() or provider(). If it
	 * is empty, provider() is used.
	 */
	String[] value() default {};

	/**
	 * Specifies value factory implementation class. Specify either value() or
	 * provider().
	 */
	Class<? extends ValueProvider> provider() default ValueProvider.class;
}
