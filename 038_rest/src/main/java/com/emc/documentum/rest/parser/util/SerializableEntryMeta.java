/*
 * Holds the key, value and optional source fields that an entry annotation names on a class,
 * resolved once at construction. It also exposes the annotation's null-handling and XML namespace
 * settings.
 */
package com.emc.documentum.rest.parser.util;

import com.emc.documentum.rest.binding.SerializableEntry;

import java.lang.reflect.Field;

import org.springframework.util.ReflectionUtils;

public class SerializableEntryMeta {
    private SerializableEntry entryAnnotation;
    private Field keyField;
    private Field valueField;
    private Field sourceField;

    public SerializableEntryMeta(Class clazz, SerializableEntry entryAnnotation) {
        this.entryAnnotation = entryAnnotation;
        // ReflectionUtils.findField also searches superclasses and returns null when no field has
        // the given name, so any of these three fields may be null; writeEntry checks only the
        // source field.
        keyField = ReflectionUtils.findField(clazz, entryAnnotation.key());
        valueField = ReflectionUtils.findField(clazz, entryAnnotation.value());
        sourceField = ReflectionUtils.findField(clazz, entryAnnotation.source());
    }

    public Field keyField() {
        return keyField;
    }

    public Field valueField() {
        return valueField;
    }

    public Field sourceField() {
        return sourceField;
    }

    public boolean ignoreNull(){
        return entryAnnotation != null && entryAnnotation.ignoreNull();
    }

    public String xmlNS(){
        return entryAnnotation == null? null: entryAnnotation.xmlNS();
    }

    public String xmlNSPrefix(){
        return entryAnnotation == null? null: entryAnnotation.xmlNSPrefix();
    }
}
