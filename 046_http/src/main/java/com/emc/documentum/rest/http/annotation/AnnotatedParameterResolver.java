package com.emc.documentum.rest.http.annotation;

import com.emc.documentum.rest.http.converter.DummyConverter;
import com.emc.documentum.rest.http.converter.ExtendedConversionService;
import com.emc.documentum.rest.http.provider.ValueProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.converter.Converter;

/**
 * Parses arguments and resolves annotated method parameters, or converts
 * arguments into annotated objects.
 */
public class AnnotatedParameterResolver implements ApplicationContextAware {

	/**
	 * Static, so both caches are shared by every resolver instance and filled at most once per
	 * class.
	 */
	private static ConcurrentMap<Class<?>, Map<String, Field>> annotatedFieldsCache = Maps.newConcurrentMap();
	private static ConcurrentMap<Class<?>, List<Field>> nestedAnnotatedFieldsCache = Maps.newConcurrentMap();
	
	private ExtendedConversionService extendedConversionService;
	private ApplicationContext applicationContext;

	public AnnotatedParameterResolver(List<Converter<String, ?>> converters) {
		this.extendedConversionService = new ExtendedConversionService(converters);
	}

	/**
	 * Resolves annotated method parameters.
	 */
	public <T> T resolve(Class<T> parameterClass, Map<String, String[]> parameterMap, DefaultValue[] defaultValues, String beanId) throws Exception {
		// Query parameters are set before nested typed parameters, so nested objects are assigned
		// after the flat fields.
		T argument = createNewInstance(parameterClass, beanId);
		// resolve query parameters
		resolveQueryParameters(argument, parameterClass, parameterMap, defaultValues);
		// resolve nested typed parameters
		resolveNestedTypedParameters(argument, parameterClass, parameterMap, defaultValues);
		return argument;
	}

	private <T> T createNewInstance(Class<T> parameterClass, String beanId) throws InstantiationException, IllegalAccessException {
		T argument = null;
		// if beanId is not defined create new object instance
		if (Strings.isNullOrEmpty(beanId) || !isApplicationContextAware()) {
			argument = parameterClass.newInstance();
		} else {
			argument = applicationContext.getBean(beanId, parameterClass);
		}
		return argument;
	}

	private <T> void resolveQueryParameters(T argument, Class<T> parameterClass, Map<String, String[]> parameterMap, DefaultValue[] defaultValues) throws Exception {

		// get annotated fields
		Map<String, Field> annotatedFields = getAnnotatedFields(parameterClass);

		// iterate over parameter map
		for (Map.Entry<String, String[]> param : parameterMap.entrySet()) {
			String paramName = param.getKey();
			// does not support auto conversion if field is not annotated
			if (annotatedFields.containsKey(paramName)) {
				resolveArgument(argument, paramName, param.getValue(), annotatedFields);
			}
		}

		// apply default values for annotated parameters missing from the request
		for (DefaultValue defaultValueAnnotation : defaultValues) {
			String paramName = defaultValueAnnotation.name();
			// A default applies only when the name is absent from the request altogether, so a
			// parameter sent with an empty value still wins. Defaults whose name has no QueryParam
			// field are skipped.
			if (!parameterMap.containsKey(paramName) && annotatedFields.get(paramName) != null) {
				String[] values = getDefaultValues(defaultValueAnnotation);
				resolveArgument(argument, paramName, values, annotatedFields);
			}
		}
	}

	private String[] getDefaultValues(DefaultValue defaultValueAnnotation) throws InstantiationException, IllegalAccessException {
		// get default values
		return defaultValueAnnotation.value().length > 0 ? defaultValueAnnotation.value() : defaultValueAnnotation.provider().newInstance().getValue();
	}

	private <T> void resolveArgument(T argument, String paramName, String[] values, Map<String, Field> annotatedFields) throws Exception {

		// get annotated field
		Field annotatedField = annotatedFields.get(paramName);
		// BeanUtils sets the property named after the field, so the query name and the property
		// name may differ.
		String fieldName = annotatedField.getName();
		QueryParam queryParam = annotatedField.getAnnotation(QueryParam.class);
		Class<?> fieldClass = annotatedField.getType();

		// convert values via converter or conversion service
		List<Object> convertedValues = convertValues(values, queryParam.converter(), fieldClass);

		// set values for method argument
		setValueForArgument(argument, fieldName, convertedValues, queryParam.isArray());
	}
	
	private <T> void resolveNestedTypedParameters(T argument, Class<T> parameterClass, Map<String, String[]> parameterMap, DefaultValue[] defaultValues) throws Exception {
		// get nested annotated fields
		List<Field> nestedAnnotatedFields = getNestedAnnotatedFields(parameterClass);
		// iterate over nested annotated fields and resolve them
		for (Field nestedAnnotatedField : nestedAnnotatedFields) {
			// Nested objects receive the same parameter map and defaults, so one request parameter
			// can fill fields at several levels. A null beanId means nested objects are always
			// created with newInstance.
			Object nestedArgumentValue = resolve(nestedAnnotatedField.getType(), parameterMap, defaultValues, null);
			BeanUtils.setProperty(argument, nestedAnnotatedField.getName(), nestedArgumentValue);
		}
	}

	private List<Object> convertViaConverter(String[] values, Class<? extends Converter<String, ?>> converterClass) throws InstantiationException, IllegalAccessException {
		// A new converter instance is created per call; results keep the order of the input
		// values.
		List<Object> convertedValues = new ArrayList<>(values.length);
		// initialize converter
		Converter<String, ?> converter = converterClass.newInstance();
		// convert values
		for (int i = 0; i < values.length; i++)
			convertedValues.add(converter.convert(values[i]));
		return convertedValues;
	}

	private List<Object> convertViaConversionService(String[] values, Class<?> fieldClass) {
		ConversionService conversionService = extendedConversionService.get();
		List<Object> convertedValues = new ArrayList<>();

		// With no String conversion for the field type, the raw strings are kept, e.g. ["a","b"]
		// stays ["a","b"].
		if (conversionService.canConvert(String.class, fieldClass)) {
			// convert values via conversionservice
			for (int i = 0; i < values.length; i++)
				convertedValues.add(conversionService.convert(values[i], fieldClass));
		} else
			convertedValues = Lists.newArrayList((Object[]) values);

		return convertedValues;
	}

	private List<Object> convertValues(String[] values, Class<? extends Converter<String, ?>> converterClass, Class<?> fieldClass) throws Exception {
		List<Object> convertedValues;
		// if converter is specified use it, otherwise search it in
		// conversion service
		if (converterClass != DummyConverter.class) {
			// use converter that comes from annotation
			convertedValues = convertViaConverter(values, converterClass);
		} else {
			// use extended conversion service
			convertedValues = convertViaConversionService(values, fieldClass);
		}
		return convertedValues;
	}

	private void setValueForArgument(Object argument, String fieldName, List<Object> values, boolean isArray) throws Exception {
		// if isArray is set, assume object property is an array
		// set converted value
		if (isArray) {
			// The converted list is passed as a whole to BeanUtils.
			BeanUtils.setProperty(argument, fieldName, values);
		} else {
			// otherwise use first value
			BeanUtils.setProperty(argument, fieldName, values.get(0));
		}
	}

	private Map<String, Field> getAnnotatedFields(Class<?> targetClass) {
		// search cache
		Map<String, Field> annotatedFields = annotatedFieldsCache.get(targetClass);
		// cache miss
		if (annotatedFields == null) {
			// use QueryParamAnnotationHandler to derive annotated fields of target class
			QueryParamAnnotationHandler handler = new QueryParamAnnotationHandler();
			annotatedFields = handler.getAnnotatedFields(targetClass);
			// put annotated fields into cache
			Map<String, Field> map = annotatedFieldsCache.putIfAbsent(targetClass, annotatedFields);
			if (map != null) {
				annotatedFields = map;
			}
		}
		return annotatedFields;
	}
	
	private List<Field> getNestedAnnotatedFields(Class<?> targetClass) {
		// search cache
		List<Field> nestedAnnotatedFields = nestedAnnotatedFieldsCache.get(targetClass);
		// cache miss
		if (nestedAnnotatedFields == null) {
			// use QueryParamAnnotationHandler to derive nested annotated fields of target class
			QueryParamAnnotationHandler handler = new QueryParamAnnotationHandler();
			nestedAnnotatedFields = handler.getNestedAnnotatedFields(targetClass);
			// put nested annotated fields into cache
			List<Field> existed = nestedAnnotatedFieldsCache.putIfAbsent(targetClass, nestedAnnotatedFields);
			if (existed != null) {
				nestedAnnotatedFields = existed;
			}
		}
		return nestedAnnotatedFields;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}
	
	private boolean isApplicationContextAware() {
		return applicationContext != null;
	}
}
