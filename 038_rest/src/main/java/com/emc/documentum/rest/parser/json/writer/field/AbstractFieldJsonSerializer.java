/*
 * Base class for the JSON field serializers, with one recursive writeValue that maps a Java value
 * onto JSON. Subclasses write a field's name and then call writeValue for its value. Collections,
 * maps and nested annotated objects recurse back into writeValue or into a new TypeJsonWriter, all
 * on the same generator.
 */
package com.emc.documentum.rest.parser.json.writer.field;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.parser.json.writer.TypeJsonWriter;
import com.emc.documentum.rest.parser.util.ObjectsUtil;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.springframework.http.MediaType;

/**
 * Base of the JSON field serializers: writes plain values, lists, maps and nested annotated
 * objects.
 */
public abstract class AbstractFieldJsonSerializer implements AnnotatedFieldSerializer<TypeJsonWriter> {

    @Override
    public boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode) {
        // Accepts every value; subclasses narrow this where they handle only certain shapes.
        return true;
    }

    /**
     * Writes the value (not its name) at the generator's current position.
     */
    protected void writeValue(TypeJsonWriter writer, Object value, MediaType mediaType, BindingConfig bindingConfig)
            throws IOException {
        JsonGenerator generator = writer.getJsonGenerator();
        // A null, or anything else the isNull check reports, becomes a JSON null literal, both at
        // the top level and inside arrays and maps.
        if (ObjectsUtil.isNull(value)) {
            generator.writeNull();
        } else if (value instanceof Number || value instanceof Boolean) {
            // Numbers and booleans are written as native JSON literals, e.g. 12 and true, and not
            // as strings.
            generator.writeObject(value);
        } else if (value instanceof Date) {
            // Dates are written as strings formatted by DateFormatter, so clients receive text and
            // not epoch numbers.
            generator.writeString(com.emc.documentum.rest.format.date.DateFormatter.print((Date) value));
        } else if (value instanceof Collection) {
            generator.writeStartArray();
            for (Object item : (Collection<?>) value) {
                // Each item goes through the same rules, so a list of lists becomes nested arrays.
                writeValue(writer, item, mediaType, bindingConfig);
            }
            generator.writeEndArray();
        } else if (value instanceof Map) {
            generator.writeStartObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys are turned into strings with String.valueOf, so a null key is written as
                // the member name "null".
                generator.writeFieldName(String.valueOf(entry.getKey()));
                writeValue(writer, entry.getValue(), mediaType, bindingConfig);
            }
            generator.writeEndObject();
        } else if (RestAnnotationUtility.isSerializableObject(value.getClass())) {
            // An annotated nested object becomes a nested JSON object, using the same media type
            // and binding config as its parent.
            new TypeJsonWriter(generator, value, mediaType, bindingConfig).write();
        } else {
            // Any other value falls back to its toString() text.
            generator.writeString(value.toString());
        }
    }
}
