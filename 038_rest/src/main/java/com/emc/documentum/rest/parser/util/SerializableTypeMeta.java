/*
 * Builds the serialization metadata for one class from its @SerializableType annotation. The
 * fields are picked by the annotation's visibility rule, then merged with the superclass metadata
 * and reordered by the annotation's fieldOrder. The inline field, the XML value field and the
 * XML-unwrapped list fields are then resolved against that ordered map. The constructor must build
 * orderedFields before the three resolution steps, because each of them reads it. Any definition
 * that cannot be satisfied raises AnnotationParseException with an error code, the offending name
 * and the class.
 */
package com.emc.documentum.rest.parser.util;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.google.common.base.Strings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SerializableTypeMeta {

    public SerializableTypeMeta(Class clazz, SerializableType typeAnnotation) {
        this.clazz = clazz;
        this.typeAnnotation = typeAnnotation;
        this.serializableName =
                (Strings.isNullOrEmpty(typeAnnotation.value())) ? clazz.getSimpleName() : typeAnnotation.value();
        this.orderedFields = listOrderedMarshallingNodes(clazz, typeAnnotation);

        findInlineFieldMeta();
        findXmlValueField();
        buildXmlUnwrappedFields();
    }

    public Class clazz() {
        return clazz;
    }

    public String serializableName() {
        return serializableName;
    }

    /**
     * Returns a fresh list in serialization order, so callers can change the list without touching
     * the internal map.
     */
    public Collection<SerializableFieldMeta> orderedFields() {
        return new ArrayList<SerializableFieldMeta>(orderedFields.values());
    }

    /**
     * The lookup key is the serializable name, not the Java field name.
     */
    public SerializableFieldMeta getFieldMeta(String serializableName) {
        return orderedFields.get(serializableName);
    }

    public boolean hasInlineField() {
        return (inlineFieldMeta != null);
    }

    public SerializableFieldMeta getInlineFieldMeta() {
        return inlineFieldMeta;
    }

    /**
     * A missing type annotation counts as ignoring null fields.
     */
    public boolean ignoreNullFields() {
        return (typeAnnotation == null) || typeAnnotation.ignoreNullFields();
    }

    public boolean jsonWriteRoot() {
        return typeAnnotation != null && typeAnnotation.jsonWriteRootAsField();
    }

    public String jsonRoot() {
        return typeAnnotation == null ? null : typeAnnotation.jsonRootField();
    }

    public String xmlNS() {
        return typeAnnotation == null ? null : typeAnnotation.xmlNS();
    }

    public String xmlNSPrefix() {
        return typeAnnotation == null ? null : typeAnnotation.xmlNSPrefix();
    }

    public boolean inheritValue() {
        return typeAnnotation != null && typeAnnotation.inheritValue();
    }

    /**
     * Keys are the list item names registered by buildXmlUnwrappedFields.
     */
    public SerializableFieldMeta getXmlUnwrappedField(String unwrappedName) {
        return xmlUnwrappedFields.get(unwrappedName);
    }

    public boolean hasXmlValueField() {
        return (xmlValueField != null);
    }

    public SerializableFieldMeta getXmlValueField() {
        return xmlValueField;
    }

    /**
     * Looks up the inline field by its serializable name, and fails when the annotation names a
     * field that was not collected.
     */
    private void findInlineFieldMeta() {
        if (!Strings.isNullOrEmpty(typeAnnotation.inlineField())) {
            // inline-field should exist in orderedMarshallingNodes
            inlineFieldMeta = orderedFields.get(typeAnnotation.inlineField());
            if (inlineFieldMeta == null) {
                throw new AnnotationParseException("E_UNDEFINED_INLINE_FIELD", typeAnnotation.inlineField(), clazz);
            }
        }
    }

    /**
     * Unlike the inline field, this matches the Java field name rather than the serializable name,
     * and the first match in serialization order wins.
     */
    private void findXmlValueField() {
        if (!Strings.isNullOrEmpty(typeAnnotation.xmlValueField())) {
            xmlValueField = null;
            for (SerializableFieldMeta fieldMeta : orderedFields.values()) {
                if (fieldMeta.field().getName().equals(typeAnnotation.xmlValueField())) {
                    xmlValueField = fieldMeta;
                    break;
                }
            }
            if (xmlValueField == null) { // field is not found
                throw new AnnotationParseException(
                        "E_UNDEFINED_XML_VALUE_FIELD", typeAnnotation.xmlValueField(), clazz);
            }
        }
    }

    /**
     * Each field marked xmlUnwrap is registered under its list item name, so a reader can map a
     * bare item element back to its list field. Fields that are not lists (null item type) are
     * rejected.
     */
    private void buildXmlUnwrappedFields() {
        for (SerializableFieldMeta fieldMeta : orderedFields()) {
            if (fieldMeta.xmlUnwrap()) {
                Class itemType = fieldMeta.listItemType();
                if (itemType == null) {
                    throw new AnnotationParseException("E_NOT_SERIALIZABLE_UNWRAP_FIELD",
                                                       fieldMeta.serializableName(),
                                                       clazz);
                }
                // Simple item types need no type metadata of their own and are registered
                // directly.
                if (ObjectsUtil.isSimpleDataTypeClass(itemType)) {
                    xmlUnwrappedFields.put(fieldMeta.listItemName(), fieldMeta);
                } else {
                    // A list of the class's own type resolves to this instance, which is still
                    // under construction, instead of going through the factory.
                    SerializableTypeMeta itemTypeMeta =
                            (clazz().equals(itemType) ?
                                    this : MemoryRestAnnotationFactory.INSTANCE.getSerializableTypeMeta(itemType));

                    if (itemTypeMeta == null) { // if not serializable
                        throw new AnnotationParseException("E_NOT_SERIALIZABLE_UNWRAP_FIELD",
                                                           fieldMeta.serializableName(),
                                                           clazz);
                    }
                    // The item name may collide with a field's serializable name only if that
                    // field is this same field. Any other field with that name is an error.
                    if (orderedFields.get(fieldMeta.listItemName()) != null) {
                        if (!fieldMeta.equals(orderedFields.get(fieldMeta.listItemName()))) {
                            throw new AnnotationParseException("E_DUPLICATE_UNWRAP_FIELD",
                                                               itemTypeMeta.serializableName(),
                                                               clazz);
                        }
                    }
                    xmlUnwrappedFields.put(fieldMeta.listItemName(), fieldMeta);
                }
            }
        }
    }

    /**
     * Produces the fields in serialization order. Own fields come first, then the superclass
     * fields not overridden, and finally the names listed in fieldOrder are moved to the front.
     */
    private LinkedHashMap<String, SerializableFieldMeta> listOrderedMarshallingNodes(Class clazz,
                                                                                     SerializableType typeAnnotation) {
        // A null or Object class contributes no fields.
        if (clazz == null || Object.class.equals(clazz)) {
            return new LinkedHashMap<String, SerializableFieldMeta>();
        }
        Map<String, SerializableFieldMeta> nodesMap = new LinkedHashMap<String, SerializableFieldMeta>();

        // NONE takes only annotated fields, ALL takes every declared field (static ones included),
        // and PUBLIC takes public or annotated fields.
        SerializableType.FieldVisibility visibility = typeAnnotation.fieldVisibility();
        switch (visibility) {
            case NONE:
                putFieldsWithCondition(nodesMap, clazz, new SerializableFieldChecker() {
                    @Override
                    public boolean serializable(Field field) {
                        return field.getAnnotation(SerializableField.class) != null;

                    }
                });
                break;
            case ALL:
                putFieldsWithCondition(nodesMap, clazz, new SerializableFieldChecker() {
                    @Override
                    public boolean serializable(Field field) {
                        return true;
                    }
                });
                break;
            case PUBLIC:
                putFieldsWithCondition(nodesMap, clazz, new SerializableFieldChecker() {
                    @Override
                    public boolean serializable(Field field) {
                        return field != null && (Modifier.isPublic(field.getModifiers()) ||
                                field.getAnnotation(SerializableField.class) != null);
                    }
                });
                break;
        }

        // Superclass fields are appended after the class's own fields. A name clash is allowed
        // only when the subclass field is marked as an override, in which case the superclass
        // field is dropped.
        SerializableTypeMeta superTypeMeta =
                clazz.getSuperclass() != null ? RestAnnotationUtility.findTypeMeta(clazz.getSuperclass()) : null;
        if (superTypeMeta != null) {
            for (SerializableFieldMeta meta : superTypeMeta.orderedFields()) {
                // ignore super field if the sub field is annotated with SerializableField(override = true)
                if ((nodesMap.containsKey(meta.serializableName()) && nodesMap.get(meta.serializableName()).isOverride())) {
                    continue;
                }
                if (nodesMap.containsKey(meta.serializableName())) {
                    throw new AnnotationParseException("E_DUPLICATE_ANNOTATION_FIELDS", meta.serializableName(), clazz);
                }
                nodesMap.put(meta.serializableName(), meta);
            }
        }

        // fieldOrder names that match no field are skipped. With fields a, b, c and fieldOrder
        // {"c", "x"}, the result is c, a, b.
        LinkedHashMap<String, SerializableFieldMeta> orderedNodesMap = new LinkedHashMap<String, SerializableFieldMeta>();
        String[] preOrdered = typeAnnotation.fieldOrder();
        if (preOrdered != null && preOrdered.length > 0) {
            for (String ordered : preOrdered) {
                if (nodesMap.containsKey(ordered)) {
                    SerializableFieldMeta meta = nodesMap.remove(ordered);
                    orderedNodesMap.put(meta.serializableName(), meta);
                }
            }
        }

        // The fields not named in fieldOrder keep their insertion order after the listed ones.
        orderedNodesMap.putAll(nodesMap);

        if (!jsonWriteRoot() &&
                (clazz.getSuperclass() == null || clazz.getSuperclass() == Object.class || !RestAnnotationUtility.isSerializableObject(clazz.getSuperclass())) ||
                orderedNodesMap.get(jsonRoot()) == null) {
            return orderedNodesMap;
        } else {
            throw new AnnotationParseException(
                    "E_CONFLICT_ANNOTATION_FIELD_WITH_JSON_ROOT",
                    clazz, jsonRoot());
        }
    }

    /**
     * Only fields declared directly on clazz are scanned, because inherited fields arrive through
     * the superclass metadata. Two fields that map to the same serializable name throw.
     */
    private void putFieldsWithCondition(Map<String, SerializableFieldMeta> nodesMap,
                                        Class clazz, SerializableFieldChecker checker) {
        for (Field field : clazz.getDeclaredFields()) {
            if (checker.serializable(field)) {
                SerializableFieldMeta fieldMeta = new SerializableFieldMeta(
                        field, typeAnnotation, field.getAnnotation(SerializableField.class));

                if (nodesMap.containsKey(fieldMeta.serializableName())) {
                    throw new AnnotationParseException("E_DUPLICATE_ANNOTATION_FIELDS",
                                                       fieldMeta.serializableName(),
                                                       clazz);
                }

                nodesMap.put(fieldMeta.serializableName(), fieldMeta);
            }
        }
    }

    /**
     * Decides per field whether the visibility rule admits it.
     */
    private interface SerializableFieldChecker {
        boolean serializable(Field field);
    }

    @SerializableField
    private static Object defaultSerializableField = new Object();


    private Class clazz;
    private String serializableName;
    private SerializableFieldMeta inlineFieldMeta;
    private SerializableType typeAnnotation;
    /**
     * The insertion order of this map is the serialization order, and its keys are serializable
     * names.
     */
    private LinkedHashMap<String, SerializableFieldMeta> orderedFields;
    /**
     * Keys are list item names of unwrapped list fields.
     */
    private Map<String, SerializableFieldMeta> xmlUnwrappedFields = new HashMap<String, SerializableFieldMeta>();
    private SerializableFieldMeta xmlValueField;
}
