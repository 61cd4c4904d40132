package com.emc.documentum.rest.http.resolver;

import com.emc.documentum.rest.http.annotation.DefaultValue;
import com.emc.documentum.rest.http.annotation.QueryParam;
import com.emc.documentum.rest.http.converter.DummyConverter;
import com.emc.documentum.rest.http.converter.ExtendedConversionService;
import com.emc.documentum.rest.http.provider.ValueProvider;
import com.emc.documentum.rest.util.ReflectionHelper;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.converter.Converter;

/**
 * Parameter resolver based on <code>QueryParam</code> and <code>TypedParam</code>
 * annotations.
 *
 */
public class AnnotatedParameterResolver implements ApplicationContextAware {

    /**
     * Cache for fields annotated with <code>QueryParam</code>.
     */
    private static final ConcurrentMap<Class<?>, Map<String, Field>> ANNOTATED_FIELD_CACHE = Maps.newConcurrentMap();

    /**
     * Cache for fields annotated with <code>TypedParam</code>.
     */
    private static final ConcurrentMap<Class<?>, List<Field>> NESTED_ANNOTATED_FIELDS_CACHE = Maps.newConcurrentMap();

    /**
     * The conversion service holding the given custom converters.
     */
    private ExtendedConversionService extendedConversionService;

    /**
     * An implicit <code>applicationContext</code> injection which will be used to look up the bean named by <code>beanId</code>.
     */
    private ApplicationContext applicationContext;


    /**
     * Custom converters go into the conversion service, which is used only for fields whose
     * QueryParam converter is left as DummyConverter.
     */
    public AnnotatedParameterResolver(List<Converter<String, ?>> converters) {
        extendedConversionService = new ExtendedConversionService(converters);
    }

    /**
     * <p>
     * Resolve and convert the query parameters which have registered <code>QueryParam</code> transformations.
     * </p>
     * <p>
     * If <code>beanId</code> is provided and an application context is set, the instance of the parameter class is taken from the Spring context.
     * </p>
     * @param parameterClass The parameter class.
     * @param parameterMap   The parameter map which contains all the parameters for the method invocation.
     * @param defaultValues  The default values for parameters missing from the parameter map.
     * @param beanId         OPTIONAL id of the bean to look up in the Spring context.
     * @param <T>            The desired parameter type.
     * @return the resolved parameter.
     * @throws IllegalAccessException    Caused by reflection usage.
     * @throws InstantiationException    If newInstance fails.
     * @throws InvocationTargetException Caused by reflection usage.
     */
    public <T> T resolve(Class<T> parameterClass, Map<String, String[]> parameterMap, DefaultValue[] defaultValues, String beanId)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // Order matters: request values are applied first, then defaults for names absent from the
        // request, and then nested TypedParam fields are filled, each from the same parameter map.
        T argument = createNewInstance(parameterClass, beanId);
        resolveQueryParameters(argument, parameterClass, parameterMap, defaultValues);
        resolveNestedTypedParameters(argument, parameterClass, parameterMap, defaultValues);
        return argument;
    }

    /**
     * @param parameterClass The parameter class.
     * @param beanId         OPTIONAL id of the bean to look up in the Spring context.
     * @param <T>            The desired parameter type.
     * @return Return a new instance of type T, either taken from the Spring context or created via reflection.
     * @throws IllegalAccessException If reflection invocation fails.
     * @throws InstantiationException If newInstance fails.
     */
    private <T> T createNewInstance(Class<T> parameterClass, String beanId) throws InstantiationException, IllegalAccessException {
        T argument = null;
        // The Spring context is used only when a beanId is given and a context was injected;
        // otherwise a beanId is ignored and a fresh instance is created by reflection.
        if (!Strings.isNullOrEmpty(beanId) && isApplicationContextAware()) {
            argument = applicationContext.getBean(beanId, parameterClass);
        } else {
            argument = ReflectionHelper.INSTANCE.newInstance(parameterClass);
        }
        return argument;
    }

    /**
     * Query parameter resolve method.
     * @param argument      The instance of parameterClass.
     * @param parameterClass The class of the parameter.
     * @param parameterMap  The parameter map.
     * @param defaultValues The default values applied to annotated parameters missing from the parameter map.
     * @param <T>           The desired parameter type.
     * @throws IllegalAccessException    Caused by reflection usage.
     * @throws InvocationTargetException Caused by reflection usage.
     * @throws InstantiationException    If newInstance fails.
     */
    private <T> void resolveQueryParameters(T argument, Class<T> parameterClass, Map<String, String[]> parameterMap,
                                            DefaultValue[] defaultValues)
            throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Map<String, Field> annotatedFields = getAnnotatedFields(parameterClass);

        // Keys are QueryParam names, not Java field names; request parameters with no matching
        // annotated field are ignored.
        for (Map.Entry<String, String[]> param : parameterMap.entrySet()) {
            String paramName = param.getKey();
            if (annotatedFields.containsKey(paramName)) {
                resolveArgument(argument, paramName, param.getValue(), annotatedFields);
            }
        }

        // A default applies only when the name is absent from the request, so a parameter sent
        // with an empty value is not replaced. Defaults naming no annotated field are skipped.
        for (DefaultValue defaultValueAnnotation : defaultValues) {
            String paramName = defaultValueAnnotation.name();
            if (!parameterMap.containsKey(paramName) && annotatedFields.get(paramName) != null) {
                String[] values = getDefaultValues(defaultValueAnnotation);
                resolveArgument(argument, paramName, values, annotatedFields);
            }
        }
    }

    /**
     * Explicit default values win; the provider class is instantiated on every call, and only when
     * the value array is empty.
     */
    private String[] getDefaultValues(DefaultValue defaultValueAnnotation) throws InstantiationException, IllegalAccessException {
        return defaultValueAnnotation.value().length > 0 ? defaultValueAnnotation.value() :
                ((ValueProvider) ReflectionHelper.INSTANCE.newInstance(defaultValueAnnotation.provider())).getValue();
    }

    /**
     * <p>
     * Resolve and convert the values of the querying parameter.
     * Get the <code>QueryParam</code> transformations and according to them resolve and convert the value.
     * </p>
     * @param argument        The instance of parameterClass.
     * @param paramName       The name of the parameter.
     * @param values          The value of the parameter.
     * @param annotatedFields The list of fields annotated with <code>QueryParam</code> meta-annotation.
     * @param <T>             The desired parameter type.
     * @throws InstantiationException    If newInstance fails.
     * @throws IllegalAccessException    Caused by reflection usage.
     * @throws InvocationTargetException Caused by reflection usage.
     */
    private <T> void resolveArgument(T argument, String paramName, String[] values, Map<String, Field> annotatedFields)
            throws InstantiationException, IllegalAccessException, InvocationTargetException {
        // Callers pass only names already found in annotatedFields, so the lookup is never null
        // here.
        Field annotatedField = annotatedFields.get(paramName);
        String fieldName = annotatedField.getName();
        QueryParam queryParam = annotatedField.getAnnotation(QueryParam.class);
        Class<?> fieldClass = annotatedField.getType();
        List<Object> convertedValues = convertValues(values, queryParam.converter(), fieldClass);
        // isArray comes from the annotation, not from the field's declared type.
        setValueForArgument(argument, fieldName, convertedValues, queryParam.isArray());
    }

    /**
     * @param argument Contains <code>TypedParam</code> annotated nested classes.
     * @param parameterClass The parameter class.
     * @param parameterMap The parameters values.
     * @param defaultValues The default values.
     * @param <T> The argument type.
     * @throws InvocationTargetException Caused by reflection usage.
     * @throws IllegalAccessException If reflection invocation failed.
     * @throws InstantiationException If fail when initiate object.
     */
    private <T> void resolveNestedTypedParameters(T argument, Class<T> parameterClass, Map<String, String[]> parameterMap
            , DefaultValue[] defaultValues) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        List<Field> nestedAnnotatedFields = getNestedAnnotatedFields(parameterClass);
        for (Field nestedAnnotatedField : nestedAnnotatedFields) {
            // Nested objects are always created by reflection (beanId is null) and see the full
            // parameter map and defaults, so their own TypedParam fields are resolved recursively.
            Object nestedArgumentValue = resolve(nestedAnnotatedField.getType(), parameterMap, defaultValues, null);
            // The nested value is assigned through the bean property named after the field.
            BeanUtils.setProperty(argument, nestedAnnotatedField.getName(), nestedArgumentValue);
        }
    }

    /**
     * @param values The parameter values to be converted.
     * @param converterClass The converter class.
     * @throws InstantiationException If newInstance fails.
     * @throws IllegalAccessException If reflection invocation fails.
     * @return Converted list which contains the parsed values output.
     */
    private List<Object> convertViaConverter(String[] values, Class<? extends Converter<String, ?>> converterClass)
            throws InstantiationException, IllegalAccessException {
        List<Object> convertedValues = new ArrayList<>(values.length);
        // A new converter instance is created for each resolution, so converters hold no state
        // between requests.
        Converter<String, ?> converter = ReflectionHelper.INSTANCE.newInstance(converterClass);
        for (int i = 0; i < values.length; i++) {
            convertedValues.add(converter.convert(values[i]));
        }
        return convertedValues;
    }

    /**
     * @param values String values to be converted to the specified class.
     * @param fieldClass class of the parameter field.
     * @return Converted list which contains the parsed values output.
     */
    private List<Object> convertViaConversionService(String[] values, Class<?> fieldClass) {
        ConversionService conversionService = extendedConversionService.get();
        List<Object> convertedValues = new ArrayList<Object>();
        // If the service has no String-to-field-type conversion, the raw strings are kept and left
        // for BeanUtils to convert on assignment.
        if (conversionService.canConvert(String.class, fieldClass)) {
            for (int i = 0; i < values.length; i++) {
                convertedValues.add(conversionService.convert(values[i], fieldClass));
            }
        } else {
            // The Object[] cast makes the list element type Object, which a List<Object> result
            // requires.
            convertedValues = Lists.newArrayList((Object[]) values);
        }
        return convertedValues;
    }

    /**
     * <p>
     * Get <code>QueryParam</code> transformations and according to them convert the value.
     * </p>
     * @param values         The values will be converted.
     * @param converterClass The class of the converter.
     * @param fieldClass     The class of the target value.
     * @return Return the converted value in a List.
     * @throws IllegalAccessException If reflection invocation fails.
     * @throws InstantiationException If newInstance fails.
     */
    private List<Object> convertValues(String[] values, Class<? extends Converter<String, ?>> converterClass,
                                       Class<?> fieldClass)
            throws IllegalAccessException, InstantiationException {
        List<Object> convertedValues;
        if (converterClass != DummyConverter.class) {
            convertedValues = convertViaConverter(values, converterClass);
        } else {
            convertedValues = convertViaConversionService(values, fieldClass);
        }
        return convertedValues;
    }

    /**
     * Set the converted value to the parameter object.
     * @param argument   The parameter object.
     * @param fieldName  The field name.
     * @param values     The converted value list.
     * @param isArray    The target field is array or not.
     * @throws InvocationTargetException Caused by reflection usage.
     * @throws IllegalAccessException    Caused by reflection usage.
     */
    private void setValueForArgument(Object argument, String fieldName, List<Object> values, boolean isArray)
            throws InvocationTargetException, IllegalAccessException {
        // Array fields receive the whole converted list. Scalar fields take only the first value,
        // so extra values are dropped and an empty list throws IndexOutOfBoundsException.
        if (isArray) {
            BeanUtils.setProperty(argument, fieldName, values);
        } else {
            BeanUtils.setProperty(argument, fieldName, values.get(0));
        }
    }

    /**
     * <p>
     * Reflection the target collection class, get all the fields which are annotated with QueryParam.
     * </p>
     * <p>
     * The fields will be store into a cache for improving efficiency.
     * </p>
     * @param targetClass The collection class.
     * @return Return a map of query parameters/field.
     */
    private Map<String, Field> getAnnotatedFields(Class<?> targetClass) {
        // The cache is keyed by class and never evicted, so each class is scanned once per JVM.
        Map<String, Field> annotatedFields = ANNOTATED_FIELD_CACHE.get(targetClass);
        if (annotatedFields == null) {
            QueryParamAnnotationHandler handler = new QueryParamAnnotationHandler();
            annotatedFields = handler.getAnnotatedFields(targetClass);
            // When two threads race, putIfAbsent keeps the first map stored and every caller then
            // uses that same instance.
            Map<String, Field> map = ANNOTATED_FIELD_CACHE.putIfAbsent(targetClass, annotatedFields);
            if (map != null) {
                annotatedFields = map;
            }
        }
        return annotatedFields;
    }

    /**
     * <p>
     * Reflection the target collection class, get all the fields which are annotated with TypedParam.
     * </p>
     * <p>
     * The fields will be store into a cache which is used to improving efficiency.
     * </p>
     * @param targetClass The collection class.
     * @return A list of fields.
     */
    private List<Field> getNestedAnnotatedFields(Class<?> targetClass) {
        List<Field> nestedAnnotatedFields = NESTED_ANNOTATED_FIELDS_CACHE.get(targetClass);
        if (nestedAnnotatedFields == null) {
            QueryParamAnnotationHandler handler = new QueryParamAnnotationHandler();
            nestedAnnotatedFields = handler.getNestedAnnotatedFields(targetClass);
            // Same race handling as the QueryParam cache: the first list stored wins.
            List<Field> existed = NESTED_ANNOTATED_FIELDS_CACHE.putIfAbsent(targetClass, nestedAnnotatedFields);
            if (existed != null) {
                nestedAnnotatedFields = existed;
            }
        }
        return nestedAnnotatedFields;
    }

    /**
     * Optional; without a context every parameter object is created by reflection.
     */
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * @return Returns true if there is applicationContext set
     */
    private boolean isApplicationContextAware() {
        return applicationContext != null;
    }
}
