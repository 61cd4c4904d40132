/*
 * Builds a Spring MVC handler argument from the request's query parameters whenever the method
 * parameter carries TypedParam. The work is delegated to AnnotatedParameterResolver, which fills
 * annotated fields of the parameter's type. The annotation's default values and bean id are passed
 * along with the raw parameter map.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.http.annotation.AnnotatedParameterResolver;
import com.emc.documentum.rest.http.annotation.TypedParam;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.MethodParameter;
import org.springframework.core.convert.converter.Converter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Resolver for typed parameters annotated with 
 * {@link com.emc.documentum.rest.http.annotation.TypedParam}.
 */
public final class TypedParameterResolver implements HandlerMethodArgumentResolver, ApplicationContextAware {

	/**
	 * Holds the conversion setup built from the converters, and later the application context, for
	 * the lifetime of this resolver.
	 */
	private AnnotatedParameterResolver annotatedParamResolver;
	
	/**
	 * Default constructor.
	 */
	public TypedParameterResolver() {
		this(Collections.emptyList());
	}
	
	/**
	 * Constructor.
	 * 
	 * @param converters list of converters that will be included into ExtendedConversionService
	 */
	public TypedParameterResolver(List<Converter<String, ?>> converters) {
		annotatedParamResolver = new AnnotatedParameterResolver(converters);
	}
	
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// Without this context, a non-empty beanId is ignored and the delegate creates the
		// argument with the no-arg constructor.
		annotatedParamResolver.setApplicationContext(applicationContext);
	}

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		// Spring calls resolveArgument only for parameters accepted here.
		return parameter.hasParameterAnnotation(TypedParam.class);
	}

	@Override
	public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory)
			throws Exception {
		TypedParam annotation = parameter.getParameterAnnotation(TypedParam.class);
		Class<?> targetClass = parameter.getParameterType();
		// The parameter map keeps every value of a repeated parameter. DefaultValue entries apply
		// only to names absent from that map.
		return annotatedParamResolver.resolve(targetClass, webRequest.getParameterMap(), annotation.value(), annotation.beanId());
	}
}
