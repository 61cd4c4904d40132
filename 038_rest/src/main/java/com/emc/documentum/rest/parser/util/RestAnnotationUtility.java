/*
 * Reflection helpers for annotation-driven serialization: they instantiate annotated classes, read
 * and write fields, build key/value entry objects and resolve serializable names. Nearly every
 * metadata lookup is delegated to the shared MemoryRestAnnotationFactory.INSTANCE. Field access
 * goes through Spring's ReflectionUtils after the field is made accessible, so private fields work
 * too. Writing resolves a field by its serialized name before falling back to the Java field name.
 */
package com.emc.documentum.rest.parser.util;

import com.emc.documentum.rest.binding.SerializableEntry;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.collect.Maps;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.ReflectionUtils;

public class RestAnnotationUtility {

    private final static Log LOGGER = LogFactory.getLog(RestAnnotationUtility.class);
    /**
     * Create an instance. Use the no-argument constructor if there is one. If not, use the first public
     * constructor, and fill in all its parameters with null. The requirement is there must be a public
     * constructor or a no-argument constructor.
     */
    public static <T,R extends T> R newAnnotatedInstance(Class<? extends T> clazz) {
        // Checked first so that abstract types fail with a clear error code rather than with a
        // reflective instantiation error.
        if (clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())){
            throw new AnnotationParseException("E_INSTANTIATION_NOT_SUPPORT", clazz);
        }

        // Only classes registered with the factory as a serializable type or an entry may be built
        // here.
        if (!isSerializableObject(clazz) && !isSerializableEntry(clazz)) {
            throw new AnnotationParseException("E_NOT_ANNOTATED_CLASS", clazz);
        }
        R instance = null;
        try {
            try{
                // Any failure here, including an exception thrown by the no-argument constructor
                // itself, falls through to the public-constructor attempt below.
                return (R) clazz.newInstance();
            }catch (Exception e){
                LogHelper.trace(LOGGER, "Class '%s' has no parameter-ness constructors, trying a parameterized constructor instead.",
                    clazz);
                // Only public constructors are returned, and the JDK gives them in no particular
                // order, so which one counts as first is not fixed.
                Constructor[] constructors = clazz.getConstructors();
                if (constructors != null && constructors.length > 0) {
                    int paramCount = constructors[0].getParameterTypes().length;
                    // Passing null to a zero-parameter constructor means no arguments; otherwise
                    // each parameter receives null, so a two-argument constructor is called as
                    // (null, null).
                    instance = paramCount == 0? (R)constructors[0].newInstance(null): (R)constructors[0].newInstance(new Object[paramCount]);
                } else {
                    // With no public constructor at all, the original failure from newInstance is
                    // kept as the cause.
                    throw new AnnotationParseException(e, "E_INSTANTIATION_ERROR", clazz);
                }
            }
        } catch (IllegalAccessException iae){
            throw new AnnotationParseException(iae, "E_INSTANTIATION_ERROR", clazz);
        } catch (InstantiationException ie){
            throw new AnnotationParseException(ie, "E_INSTANTIATION_ERROR", clazz);
        } catch (InvocationTargetException ie){
            throw new AnnotationParseException(ie, "E_INSTANTIATION_ERROR", clazz);
        }
        // Reached only through the fallback path, because the direct path returns early.
        return instance;
    }

    public static<T> List<T> newListField(Object object, SerializableFieldMeta fieldNode){
        // A null object skips the read and always gets a fresh list. The field itself is not
        // updated here, so the caller must store the returned list to keep it.
        List<T> fieldValue = object == null? null: (List<T>) readField(object, fieldNode);
        if (fieldValue == null) {
            // Uses defaultImpl only when it is a concrete List. A field declared as List with no
            // defaultImpl resolves to the List interface and gets an ArrayList, while a LinkedList
            // defaultImpl would be instantiated directly.
            if (List.class.isAssignableFrom(fieldNode.defaultImpl()) && !fieldNode.defaultImpl().isInterface() && !Modifier.isAbstract(fieldNode.defaultImpl().getModifiers())) {
                try {
                    fieldValue = (List<T>) fieldNode.defaultImpl().newInstance();
                } catch (Exception e) {
                    // A defaultImpl that cannot be instantiated still yields a usable ArrayList.
                    fieldValue = (List<T>) new ArrayList<T>();
                }
            } else {
                fieldValue = (List<T>) new ArrayList<T>();
            }
        }
        return fieldValue;
    }

    public static boolean isSerializableObject(Class clazz){
        return MemoryRestAnnotationFactory.INSTANCE.isSerializableType(clazz);
    }

    public static boolean isSerializableEntry(Class clazz){
        return MemoryRestAnnotationFactory.INSTANCE.isSerializableEntry(clazz);
    }

    public static boolean isJsonWrapRoot(Class clazz){
        SerializableTypeMeta meta = MemoryRestAnnotationFactory.INSTANCE.getSerializableTypeMeta(clazz);
        // Classes with no type metadata are never root-wrapped.
        return meta != null && meta.jsonWriteRoot();
    }

    public static SerializableFieldMeta findSerializableField(Class clazz, String name){
        return MemoryRestAnnotationFactory.INSTANCE.getSerializableFieldMeta(clazz, name);
    }

    public static SerializableFieldMeta findXmlUnwrappedField(Class clazz, String unwrappedName){
        return MemoryRestAnnotationFactory.INSTANCE.getXmlUnwrappedFieldMeta(clazz, unwrappedName);
    }

    public static SerializableEntryMeta findEntryMeta(Class clazz){
        return MemoryRestAnnotationFactory.INSTANCE.getSerializableEntryMeta(clazz);
    }

    public static SerializableTypeMeta findTypeMeta(Class clazz){
        return MemoryRestAnnotationFactory.INSTANCE.getSerializableTypeMeta(clazz);
    }

    public static String getSerializableName(Class clazz){
        SerializableTypeMeta meta = MemoryRestAnnotationFactory.INSTANCE.getSerializableTypeMeta(clazz);
        // Classes with no type metadata fall back to their simple Java name.
        if (meta == null){
            return clazz.getSimpleName();
        }
        // A type marked to inherit takes its name from its superclass, recursively: if B extends A
        // and B inherits, B gets A's serializable name.
        if (meta.inheritValue()){
            return getSerializableName(clazz.getSuperclass());
        }
        return meta.serializableName();
    }

    public static<T> Class<T> findSerializableClass(String serializableName, Class<T> clazz){
        Class<T> serializableClass = MemoryRestAnnotationFactory.INSTANCE.getSerializableClass(serializableName);
        // A name registered to a class that is not a subtype of clazz is treated as not found, so
        // null is returned rather than a class the caller cannot use.
        return serializableClass != null && clazz.isAssignableFrom(serializableClass)? serializableClass : null;
    }

    public static Collection<SerializableFieldMeta> listOrderedMarshallingNodes(Class clazz){
        SerializableTypeMeta typeMeta = MemoryRestAnnotationFactory.INSTANCE.getSerializableTypeMeta(clazz);
        // Returns null, not an empty collection, for classes with no type metadata.
        return typeMeta == null? null : typeMeta.orderedFields();
    }

    public static void writeField(Object object, String serializableName, Object value) {
        Field field = findFieldByName(object.getClass(), serializableName);
        // A name that matches no field is ignored with only a trace log, so unknown input
        // properties are skipped rather than rejected.
        if (field!=null){
            Object  boxingValue = ObjectsUtil.box(field.getType(), value);
            writeFieldValue(object, field, boxingValue);
        }else{
            LogHelper.trace(LOGGER, "Ignore parsing field '%s' for object class '%s' since there is not a field found.", serializableName, object.getClass());
        }
    }

    public static<T> T writeEntry(Class<T> clazz, String key, Object value, SerializableEntry.Source source){
        // clazz must be registered as an entry class; newAnnotatedInstance also accepts plain
        // serializable types, and for those entryMeta below would be null.
        T instance = newAnnotatedInstance(clazz);
        SerializableEntryMeta entryMeta = MemoryRestAnnotationFactory.INSTANCE.getSerializableEntryMeta(clazz);
        writeFieldValue(instance, entryMeta.keyField(), key);
        writeFieldValue(instance, entryMeta.valueField(), value);
        // The source field is optional and is null when the annotation's source name matches no
        // field.
        if (entryMeta.sourceField() != null){
            writeFieldValue(instance, entryMeta.sourceField(), source);
        }
        return instance;
    }

    public static Object readField(Object t, SerializableFieldMeta node){
        Field field = node.field();
        return readField(t, field);
    }

    public static Object readField(Object t, Field field) {
        ReflectionUtils.makeAccessible(field);
        return ReflectionUtils.getField(field, t);
    }

    public static Object readInline(Object t){
        SerializableTypeMeta typeMeta = MemoryRestAnnotationFactory.INSTANCE.getSerializableTypeMeta(t.getClass());
        // Assumes the object's class has type metadata; the inline field is then looked up again
        // by name on the runtime class.
        if (typeMeta.hasInlineField()){
            SerializableFieldMeta fieldMeta = typeMeta.getInlineFieldMeta();
            return getFieldValue(t, fieldMeta.field().getName());
        }
        return null;
    }

    public static Map.Entry<String, Object> readEntry(Object t, SerializableEntryMeta node) {
        ReflectionUtils.makeAccessible(node.keyField());
        // The key field must hold a String, otherwise this cast throws ClassCastException.
        String key = (String) ReflectionUtils.getField(node.keyField(), t);

        ReflectionUtils.makeAccessible(node.valueField());
        Object value = ReflectionUtils.getField(node.valueField(), t);
        // Guava's immutable entry prevents callers from changing the pair, and it accepts a null
        // key or value.
        return Maps.<String, Object>immutableEntry(key, value);
    }

    public static void checkNullability(Object object, boolean isRead, String msg, Object... args){
        // Only null is rejected; empty strings or empty collections pass.
        if (object == null){
            throw new AnnotationParseException(isRead, msg, args);
        }
    }

    private static Field findFieldByName(Class clazz, String name) {
        // The serialized name wins over the Java field name: a field named javaName with
        // serialized name x is found for "x", and an unannotated field is found by its own name.
        Field found = findFieldBySerializedName(clazz, name);
        if (found == null){
            found = ReflectionUtils.findField(clazz, name);
        }
        return found;
    }

    private static Field findFieldBySerializedName(Class clazz, String name) {
        // Stops at Object or a null class; this lookup consults the metadata of clazz itself and
        // does not walk its superclasses.
        if (clazz == null ||  Object.class.equals(clazz)){
            return null;
        }
        SerializableFieldMeta fieldMeta = findSerializableField(clazz, name);
        return fieldMeta == null ? null : fieldMeta.field();
    }

    private static void writeFieldValue(Object t, Field field, Object fieldValue){
        ReflectionUtils.makeAccessible(field);
        ReflectionUtils.setField(field, t, fieldValue);
    }

    private static Object getFieldValue(Object t, String fieldName){
        // findField searches superclasses as well as the runtime class.
        Field found = ReflectionUtils.findField(t.getClass(), fieldName);
        ReflectionUtils.makeAccessible(found);
        return ReflectionUtils.getField(found, t);
    }
}
