package com.emc.documentum.rest.http.resolver;

import com.emc.documentum.rest.http.annotation.QueryParam;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This class is used to handle the query parameter resolve, only process the query parameter has the <code>QueryParam</code>
 * meta-annotation.
 * </p>
 *
 */
public class QueryParamAnnotationHandler {

  /**
   * <p>
   * Return the fields annotated with <code>QueryParam</code> meta-annotation in the specified target.
   * </p>
   *
   * @param targetClass
   *          The parameter target class.
   * @return Return a map of the parameters will be processed.
   */
  public Map<String, Field> getAnnotatedFields(Class<?> targetClass) {
    // Only fields declared on this class are scanned; inherited fields are not seen.
    Field[] fields = targetClass.getDeclaredFields();
    Map<String, Field> annotatedFields = Maps.newHashMap();
    for (Field field : fields) {
      QueryParam annotation = field.getAnnotation(QueryParam.class);
      if (annotation != null) {
        // Keyed by the annotation's name. If two fields share a name, the one seen last wins, and
        // getDeclaredFields order is not specified.
        annotatedFields.put(annotation.name(), field);
      }
    }
    return annotatedFields;
  }

  /**
   * Returns the TypedParam fields, which the resolver fills recursively as nested parameter
   * objects.
   */
  public List<Field> getNestedAnnotatedFields(Class<?> targetClass) {
    Field[] fields = targetClass.getDeclaredFields();
    List<Field> annotatedFields = Lists.newArrayList();
    for (Field field : fields) {
      if (field.isAnnotationPresent(TypedParam.class)) {
        annotatedFields.add(field);
      }
    }
    return annotatedFields;
  }
}
