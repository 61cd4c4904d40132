/*
 * Writes a list of AssistanceItem objects as one JSON object named after the field. Each item
 * becomes a nested object keyed by its attribute name, filled by serializing the item's annotated
 * fields in marshalling order. serializable() accepts any List, and serialize() treats its
 * elements as AssistanceItem.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.model.AssistanceItem;
import com.emc.documentum.rest.parser.factory.AnnotatedFieldBindingFactory;
import com.emc.documentum.rest.parser.json.writer.TypeJsonWriter;
import com.emc.documentum.rest.parser.json.writer.field.AbstractFieldJsonSerializer;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.MediaType;
import org.springframework.util.StringUtils;

public class ValueAssistanceMapJsonSerializer extends AbstractFieldJsonSerializer {
    private static final Log LOGGER = LogFactory.getLog(ValueAssistanceMapJsonSerializer.class);

    public boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode) {
        return fieldValue instanceof List;
    }

    @Override
    public void serialize(TypeJsonWriter writer, Object object, SerializableFieldMeta fieldNode, MediaType mediaType, BindingConfig bindingConfig) {
        writeField(writer, (List) object, fieldNode, mediaType, bindingConfig);
    }

    private void writeField(TypeJsonWriter writer, List<AssistanceItem> object, SerializableFieldMeta fieldNode, MediaType mediaType, BindingConfig bindingConfig) {
        List<AssistanceItem> items = object;
        final JsonGenerator generator = writer.getJsonGenerator();
        try {
            // An IOException anywhere in the loop is logged and swallowed, so the caller sees no
            // error.
            generator.writeObjectFieldStart(fieldNode.serializableName());
            for (AssistanceItem item : items) {
                writeAssistanceItem(item, writer, mediaType, bindingConfig);
            }
            generator.writeEndObject();
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void writeAssistanceItem(AssistanceItem item, TypeJsonWriter writer, MediaType mediaType, BindingConfig bindingConfig) throws IOException {
        String attributeName = item.getAttributeName();
        // Items with a null or empty attribute name are skipped and produce no key.
        if (StringUtils.isEmpty(attributeName)) return;

        JsonGenerator generator = writer.getJsonGenerator();
        generator.writeObjectFieldStart(attributeName);
        // Each field of the item goes through the serializer that the binding factory picks for
        // that field and media type, so nested values follow the same rules as other annotated
        // models.
        Collection<SerializableFieldMeta> nodes = RestAnnotationUtility.listOrderedMarshallingNodes(item.getClass());
        for (SerializableFieldMeta node : nodes) {
            Object value = RestAnnotationUtility.readField(item, node);
            AnnotatedFieldSerializer fieldJsonSerializer =
                    AnnotatedFieldBindingFactory.INSTANCE.getSerializer(node, mediaType);
            fieldJsonSerializer.serialize(writer, value, node, mediaType, bindingConfig);
        }
        // Closes the per-item object opened above; writeField closes the outer object after the
        // loop.
        generator.writeEndObject();
    }
}
