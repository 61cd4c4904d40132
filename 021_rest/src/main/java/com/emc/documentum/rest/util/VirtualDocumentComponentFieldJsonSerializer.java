/*
 * Serializes a SysObject field named "selected-object" by writing the object's attributes as an
 * entry list. It uses the metadata of PersistentObject's "properties" field in place of the
 * incoming field's. serializable() picks this case, and serialize() looks up that metadata on
 * every call. An IOException from writing is rethrown as AnnotationParseException.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.json.writer.TypeJsonWriter;
import com.emc.documentum.rest.parser.json.writer.field.EntryFieldJsonSerializer;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;

import java.io.IOException;
import java.util.Collection;

import org.springframework.http.MediaType;

public class VirtualDocumentComponentFieldJsonSerializer extends EntryFieldJsonSerializer {

    public VirtualDocumentComponentFieldJsonSerializer() {
    }

    public void serialize(TypeJsonWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType, BindingConfig bindingConfig) {
        if (value == null) {
            return;
        }

        try {
            // The passed fieldNode is replaced, so output uses the "properties" field's name and
            // settings. If PersistentObject has no such field, nothing is written.
            fieldNode = getFieldMetaForProperties();
            if (fieldNode == null) {
                return;
            }

            Collection<Attribute<?>> properties = ((PersistentObject) value).getAttributes();
            this.writeEntryListValue(writer, properties, mediaType, fieldNode, bindingConfig);
        } catch (IOException e) {
            // At this point fieldNode holds the properties metadata, so the error names that
            // field, not the original one.
            throw new AnnotationParseException(e, "E_WRITE_JSON_ENTRY_FIELD_ERROR", new Object[]{fieldNode.serializableName(), writer.getObject().getClass()});
        }
    }

    public boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode) {
        return fieldValue instanceof SysObject && "selected-object".equalsIgnoreCase(fieldNode.serializableName());
    }

    private SerializableFieldMeta getFieldMetaForProperties() {
        // Matches case-insensitively and returns the first hit in marshalling order.
        Collection<SerializableFieldMeta> nodes = RestAnnotationUtility.listOrderedMarshallingNodes(PersistentObject.class);
        for (SerializableFieldMeta node : nodes) {
            if ("properties".equalsIgnoreCase(node.serializableName())) {
                return node;
            }
        }
        return null;
    }
}
