/*
 * Map serializer for XML that special-cases one entry: a "lifecycle" key whose value is itself a
 * Map goes to the inherited writeField with "state" and "name" as arguments. Every other entry
 * uses the parent's writeEntry unchanged.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.parser.xml.writer.TypeXmlWriter;
import com.emc.documentum.rest.parser.xml.writer.field.MapFieldXmlSerializer;

import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.springframework.http.MediaType;

public class LifecycleStateMapXmlSerializer extends MapFieldXmlSerializer {
    @Override
    protected void writeEntry(String k, Object v, Map<String, String> attrs, String ns, String prefix, TypeXmlWriter writer, MediaType contentType, BindingConfig bindingConfig) throws XMLStreamException {
        // A "lifecycle" key with a non-Map value takes the default path.
        if ("lifecycle".equals(k) && v instanceof Map) {
            writeField(writer, true, "state", "name", k, v, true, attrs, ns, prefix, contentType, bindingConfig);
        } else {
            super.writeEntry(k, v, attrs, ns, prefix, writer, contentType, bindingConfig);
        }
    }
}
