/*
 * Writes an entry field, a collection of Attribute name and value pairs, as one JSON member whose
 * value is an object with one member per attribute. The factory picks it for entry fields under a
 * JSON media type. Each value goes through the inherited writeValue, so dates, lists and nested
 * objects follow the base rules.
 */
package com.emc.documentum.rest.parser.json.writer.field;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.json.writer.TypeJsonWriter;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;

import java.io.IOException;
import java.util.Collection;

import org.springframework.http.MediaType;

/**
 * Writes a field holding attributes (name and value entries) as one JSON object
 * {"name": value, ...}, e.g. the properties of a repository object.
 */
public class EntryFieldJsonSerializer extends AbstractFieldJsonSerializer {

    @Override
    public boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode) {
        // Only a collection on a field flagged as an entry qualifies; a null value or any other
        // type does not.
        return fieldValue instanceof Collection && fieldNode.isEntry();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void serialize(TypeJsonWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType,
                          BindingConfig bindingConfig) {
        // A null collection leaves the member out entirely.
        if (value == null) {
            return;
        }
        try {
            // The cast is unchecked; elements that are not Attribute fail with a
            // ClassCastException while iterating.
            writeEntryListValue(writer, (Collection<Attribute<?>>) value, mediaType, fieldNode, bindingConfig);
        } catch (IOException e) {
            // Write failures are reported with the field's name and the class of the object that
            // owns it.
            throw new AnnotationParseException(e, "E_WRITE_JSON_ENTRY_FIELD_ERROR",
                    new Object[]{fieldNode.serializableName(), writer.getObject().getClass()});
        }
    }

    protected void writeEntryListValue(TypeJsonWriter writer, Collection<Attribute<?>> attributes, MediaType mediaType,
                                       SerializableFieldMeta fieldNode, BindingConfig bindingConfig) throws IOException {
        // For example, attributes title="Report" and size=12 on a field named "properties" give
        // "properties": {"title": "Report", "size": 12}; a null attribute value gives "title":
        // null.
        writer.getJsonGenerator().writeObjectFieldStart(fieldNode.serializableName());
        for (Attribute<?> attribute : attributes) {
            writer.getJsonGenerator().writeFieldName(attribute.getName());
            writeValue(writer, attribute.getValue(), mediaType, bindingConfig);
        }
        writer.getJsonGenerator().writeEndObject();
    }
}
