package com.emc.documentum.rest.http.annotation;

import com.emc.documentum.rest.http.converter.DummyConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.convert.converter.Converter;

/**
 * Annotation for identifying array and non-array request parameters.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryParam {

	/**
	 * A parameter name corresponding to a request parameter.
	 */
	String name();

	/**
	 * If set to true a field is converted into an array.
	 */
	boolean isArray() default false;
	
	/**
	 * Specifies converter implementation class. If specified, converter is used instead of conversion service to convert from {@link String}.
	 */
	Class<? extends Converter<String, ?>> converter() default DummyConverter.class;
}
