/*
 * Wraps one reflected field together with its field annotation and its declaring type's
 * annotation, answering how the field is named, nested and written. Most flags default to false
 * when the field annotation is absent, while namespace settings fall back from the field
 * annotation to the type annotation. Entry detection runs once in the constructor, first on the
 * field type and then on the list item type, so the annotation factory must already answer lookups
 * at that point.
 */
package com.emc.documentum.rest.parser.util;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Strings;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Serialization metadata of a single field, derived from its field and type annotations.
 */
public class SerializableFieldMeta {
    private SerializableType typeAnnotation;
    private SerializableField fieldAnnotation;
    private String serializableName;
    private Field field;
    private SerializableEntryMeta entryMeta;

    public SerializableFieldMeta(Field field, SerializableType typeAnnotation, SerializableField fieldAnnotation) {
        this.field = field;
        this.typeAnnotation = typeAnnotation;
        this.fieldAnnotation = fieldAnnotation;
        // An absent annotation or an empty value keeps the Java name: a field objectId annotated
        // with value "id" serializes as id, and with "" it serializes as objectId.
        this.serializableName = fieldAnnotation == null || Strings.isNullOrEmpty(fieldAnnotation.value()) ?
                field.getName()
                : fieldAnnotation.value();
        checkEntry();
    }

    public String serializableName() {
        return serializableName;
    }

    public Field field() {
        return field;
    }

    public boolean isList(){
        // Arrays and any List subtype count as lists; sets and other collections do not.
        return field.getType().isArray() ||
                (!field.getType().isPrimitive() && List.class.isAssignableFrom(field.getType()));
    }

    public Class listItemType() {
        if (field.getType().isArray()) {
            // For example, a String[] field yields String.
            return field.getType().getComponentType();
        } else {
            // A raw List field declares no type argument, so its item type is unknown (null), which
            // callers treat as a list of simple values.
            return field.getGenericType() instanceof ParameterizedType ?
                    ObjectsUtil.getListItemDataType((ParameterizedType) field.getGenericType())
                    : null;
        }
    }

    public boolean xmlUnwrap() {
        return fieldAnnotation != null && fieldAnnotation.xmlListUnwrap();
    }

    public boolean required(){
        return fieldAnnotation != null && fieldAnnotation.required();
    }

    public Class dataType(){
        return field.getType();
    }

    public boolean isEntry(){
        return entryMeta != null;
    }

    public SerializableEntryMeta getEntryMeta() {
        return entryMeta;
    }

    public String listItemName(){
        // "item" applies only when there is no annotation; when one is present, its
        // xmlListItemName is used as given.
        return fieldAnnotation == null? "item": fieldAnnotation.xmlListItemName();
    }

    public boolean asXmlAttribute(){
        return fieldAnnotation != null && fieldAnnotation.xmlAsAttribute();
    }

    public String xmlNS() {
        String ns = fieldAnnotation == null? null: fieldAnnotation.xmlNS();
        // An empty or null field namespace defers to the type's namespace, so a field without
        // xmlNS on a type that declares one inherits the type's namespace.
        return Strings.isNullOrEmpty(ns) && typeAnnotation != null? typeAnnotation.xmlNS() : ns;
    }

    public String xmlNSPrefix() {
        String nsPrefix = fieldAnnotation == null? null: fieldAnnotation.xmlNSPrefix();
        return Strings.isNullOrEmpty(nsPrefix) && typeAnnotation != null? typeAnnotation.xmlNSPrefix() : nsPrefix;
    }

    public boolean ignoreNull(){
        return typeAnnotation != null && typeAnnotation.ignoreNullFields();
    }

    public boolean isXmlValue(){
        // Compares the Java field name, not the serialized name, with the type annotation's
        // xmlValueField.
        return typeAnnotation != null && field.getName().equals(typeAnnotation.xmlValueField());
    }

    public boolean isXmlSpacePreserve() {
        return fieldAnnotation!= null && fieldAnnotation.xmlPreserveSpace();
    }

    public boolean isOverride(){
        return fieldAnnotation != null && fieldAnnotation.override();
    }

    public boolean hasSerializers(){
        return fieldAnnotation != null && fieldAnnotation.serializers().length > 0;
    }

    public boolean xmlWriteTypeRoot(){
        return fieldAnnotation != null && fieldAnnotation.xmlWriteTypeRoot();
    }

    public Class defaultImpl(){
        // The DEFAULT marker class means no implementation was chosen, so the declared field type
        // is used; for a List field, newListField then replaces the interface with an ArrayList.
        return fieldAnnotation == null || SerializableField.DEFAULT.class == fieldAnnotation.defaultImpl() ?
                field.getType()
                :fieldAnnotation.defaultImpl();
    }

    private void checkEntry() {
        entryMeta = RestAnnotationUtility.findEntryMeta(dataType());
        // For a List<E> or E[] field whose element class E is an entry class, the field still
        // counts as an entry, and entryMeta describes E.
        if (entryMeta == null && isList()) {
            Class clazz = listItemType();
            if (clazz != null) {
                entryMeta = RestAnnotationUtility.findEntryMeta(clazz);
            }
        }
    }
}
