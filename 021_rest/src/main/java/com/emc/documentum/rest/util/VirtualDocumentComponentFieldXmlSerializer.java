/*
 * XML counterpart for "selected-object" SysObject fields: writes the whole value as an object
 * element using the field's own name and namespace, and skips null values.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.xml.writer.TypeXmlWriter;
import com.emc.documentum.rest.parser.xml.writer.field.ObjectFieldXmlSerializer;

import org.springframework.http.MediaType;

public class VirtualDocumentComponentFieldXmlSerializer extends ObjectFieldXmlSerializer {

    public VirtualDocumentComponentFieldXmlSerializer() {
    }

    public void serialize(TypeXmlWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType, BindingConfig bindingConfig) {
        if (value != null) {
            // Unlike the JSON serializer, this keeps the original field name and namespace rather
            // than switching to the "properties" metadata.
            this.writeField(writer, fieldNode.serializableName(), fieldNode.xmlNSPrefix(), fieldNode.xmlNS(),
                    value, null, false, false, bindingConfig);
        }
    }

    public boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode) {
        return fieldValue instanceof SysObject && "selected-object".equalsIgnoreCase(fieldNode.serializableName());
    }

}
