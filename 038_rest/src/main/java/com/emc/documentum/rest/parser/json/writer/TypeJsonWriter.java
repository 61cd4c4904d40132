/*
 * Writes one model object as a JSON object on a Jackson generator. For each annotated field, in
 * the order the annotation metadata gives, it reads the value, asks AnnotatedFieldBindingFactory
 * for the JSON serializer and lets it write the member. The writer passes itself to each
 * serializer, so that serializer can reach the shared generator and the object being written.
 * Nested annotated values start another TypeJsonWriter on the same generator, which is why the
 * start and end of the object are written here.
 */
package com.emc.documentum.rest.parser.json.writer;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.parser.factory.AnnotatedFieldBindingFactory;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import org.springframework.http.MediaType;

/**
 * Writes the annotated fields of one model object as the members of a JSON object.
 */
public class TypeJsonWriter {
    private final JsonGenerator generator;
    private final Object object;
    private final MediaType mediaType;
    private final BindingConfig bindingConfig;

    /**
     * The generator is shared with the caller and with every nested writer; this class writes into
     * it and leaves it open.
     */
    public TypeJsonWriter(JsonGenerator generator, Object object, MediaType mediaType, BindingConfig bindingConfig) {
        this.generator = generator;
        this.object = object;
        this.mediaType = mediaType;
        this.bindingConfig = bindingConfig;
    }

    public JsonGenerator getJsonGenerator() {
        return generator;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Writes {"field": value, ...} for every annotated field, each with its serializer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void write() throws IOException {
        generator.writeStartObject();
        // Fields are visited in the order listOrderedMarshallingNodes returns, and that order
        // becomes the member order of the JSON output.
        for (SerializableFieldMeta node : RestAnnotationUtility.listOrderedMarshallingNodes(object.getClass())) {
            Object value = RestAnnotationUtility.readField(object, node);
            // The serializer is looked up again for every field, so a field's own serializers
            // entry or its entry flag changes how that field alone is written.
            AnnotatedFieldSerializer serializer = AnnotatedFieldBindingFactory.INSTANCE.getSerializer(node, mediaType);
            serializer.serialize(this, value, node, mediaType, bindingConfig);
        }
        generator.writeEndObject();
    }
}
