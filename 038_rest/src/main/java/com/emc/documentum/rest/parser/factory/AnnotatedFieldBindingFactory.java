package com.emc.documentum.rest.parser.factory;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.parser.json.writer.field.AbstractFieldJsonSerializer;
import com.emc.documentum.rest.parser.json.writer.field.EntryFieldJsonSerializer;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.xml.writer.field.MapFieldXmlSerializer;
import com.emc.documentum.rest.parser.xml.writer.field.ObjectFieldXmlSerializer;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;
import com.emc.documentum.rest.parser.json.writer.TypeJsonWriter;
import com.emc.documentum.rest.config.BindingConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.MediaType;

/**
 * Finds the serializer of an annotated field for a media type: one named in the field's
 * {@code serializers} for that format, else the format's default.
 */
public enum AnnotatedFieldBindingFactory {
    INSTANCE;

    private final Map<Class<?>, AnnotatedFieldSerializer<?>> instances = new ConcurrentHashMap<Class<?>, AnnotatedFieldSerializer<?>>();

    private final AnnotatedFieldSerializer<TypeJsonWriter> defaultJson = new AbstractFieldJsonSerializer() {
        @Override
        public void serialize(TypeJsonWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType,
                              BindingConfig bindingConfig) {
            if (value == null && fieldNode.ignoreNull()) {
                return;
            }
            try {
                writer.getJsonGenerator().writeFieldName(fieldNode.serializableName());
                writeValue(writer, value, mediaType, bindingConfig);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    public AnnotatedFieldSerializer<?> getSerializer(SerializableFieldMeta node, MediaType mediaType) {
        boolean json = mediaType != null && mediaType.getSubtype().toLowerCase().contains("json");
        Field field = node.field();
        SerializableField annotation = field == null ? null : field.getAnnotation(SerializableField.class);
        if (annotation != null) {
            for (Class<?> serializerClass : annotation.serializers()) {
                boolean jsonSerializer = AbstractFieldJsonSerializer.class.isAssignableFrom(serializerClass);
                if (jsonSerializer == json) {
                    return instance(serializerClass);
                }
            }
        }
        if (json) {
            return node.isEntry() ? instance(EntryFieldJsonSerializer.class) : defaultJson;
        }
        return Map.class.isAssignableFrom(node.dataType()) ? instance(MapFieldXmlSerializer.class)
                : instance(ObjectFieldXmlSerializer.class);
    }

    private AnnotatedFieldSerializer<?> instance(Class<?> serializerClass) {
        AnnotatedFieldSerializer<?> serializer = instances.get(serializerClass);
        if (serializer == null) {
            serializer = (AnnotatedFieldSerializer<?>) RestAnnotationUtility.newAnnotatedInstance(serializerClass);
            instances.put(serializerClass, serializer);
        }
        return serializer;
    }
}
