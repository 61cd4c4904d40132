/*
 * Writes a list of AssistanceItem objects as an XML element named after the field. Each item gets
 * one child element named by its attribute name, and a nested TypeXmlWriter over the item fills
 * its content. serializable() returns false for every input, while serialize() works when called
 * directly.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.model.AssistanceItem;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.util.SerializableTypeMeta;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.parser.xml.XmlStreamHelper;
import com.emc.documentum.rest.parser.xml.writer.TypeXmlWriter;
import com.emc.documentum.rest.parser.xml.writer.field.AbstractFieldXmlSerializer;

import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.MediaType;

public class ValueAssistanceMapXmlSerializer extends AbstractFieldXmlSerializer {
    private static final Log LOGGER = LogFactory.getLog(ValueAssistanceMapXmlSerializer.class);

    public boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode) {
        return false;
    }

    @Override
    public void serialize(TypeXmlWriter writer, Object object, SerializableFieldMeta fieldNode, MediaType mediaType, BindingConfig bindingConfig) {
        List<AssistanceItem> items = (List) object;
        XMLStreamWriter xmlStreamWriter = writer.getWriter();

        try {
            // Namespaces pass through repairNS, both for the outer field here and for each item's
            // type-level namespace below.
            XmlStreamHelper.writeStartElement(xmlStreamWriter, writer.repairNS(fieldNode.xmlNSPrefix(), fieldNode.xmlNS()), fieldNode.serializableName());
            for (AssistanceItem item : items) {
                SerializableTypeMeta nodeTypeMeta = RestAnnotationUtility.findTypeMeta(item.getClass());
                String fixedItemNS = writer.repairNS(nodeTypeMeta.xmlNSPrefix(), nodeTypeMeta.xmlNS());
                // Unlike the JSON version, items with an empty attribute name are not skipped; the
                // name goes straight to writeStartElement.
                XmlStreamHelper.writeStartElement(xmlStreamWriter, fixedItemNS, item.getAttributeName());
                new TypeXmlWriter(writer, item, false, bindingConfig).write();
                // Each writeEndElement closes the element opened just before it; the outer element
                // is closed after the loop.
                xmlStreamWriter.writeEndElement();
            }
            xmlStreamWriter.writeEndElement();
        } catch (XMLStreamException e) {
            // XML stream errors are only logged, and nothing reaches the caller.
            LOGGER.error(e.getMessage(), e);
        }

    }
}
