package com.emc.documentum.rest.wire;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;

import org.springframework.http.MediaType;

/**
 * Writes one annotated field of a model with a writer of one format (JSON or XML); named by
 * {@code SerializableField.serializers} for fields that need their own form.
 *
 * @param <W> the format's type writer
 */
public interface AnnotatedFieldSerializer<W> {

    /**
     * Whether this serializer writes the given value of the field.
     */
    boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode);

    void serialize(W writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType, BindingConfig bindingConfig);
}
