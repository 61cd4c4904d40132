/*
 * Reflects over a class's own declared fields, excluding inherited ones. It finds query-bound
 * fields and nested typed parameters for AnnotatedParameterResolver, which caches the results per
 * class.
 */
package com.emc.documentum.rest.http.annotation;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class QueryParamAnnotationHandler {

	public Map<String, Field> getAnnotatedFields(Class<?> targetClass) {
		Field[] fields = targetClass.getDeclaredFields();
		Map<String, Field> annotatedFields = Maps.newHashMap();
		// iterate over annotated fields
		for (Field field : fields) {
			QueryParam annotation = field.getAnnotation(QueryParam.class);
			if (annotation != null) {
				// The map is keyed by the request parameter name, not the field name. If two
				// fields share a name, the one seen later replaces the earlier one.
				annotatedFields.put(annotation.name(), field);
			}
		}
		return annotatedFields;
	}
	
	public List<Field> getNestedAnnotatedFields(Class<?> targetClass) {
		Field[] fields = targetClass.getDeclaredFields();
		List<Field> annotatedFields = Lists.newArrayList();
		// iterate over annotated fields and gather all nested typed parameters
		for (Field field : fields) {
			if (field.isAnnotationPresent(TypedParam.class)) {
				annotatedFields.add(field);
			}
		}
		return annotatedFields;
	}
}
