/*
 * Default XML serializer for fields that are neither entries nor maps. A collection value is
 * written as a list of item elements, either inside a wrapper named after the field or directly
 * inside the current element. Any other value goes to writeField, which writes an attribute on the
 * current element, a nested object inside its own type root, or a single element. Attributes work
 * only because TypeXmlWriter sorts attribute fields ahead of the rest, before any child content is
 * written.
 */
package com.emc.documentum.rest.parser.xml.writer.field;

import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.util.ObjectsUtil;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.xml.XmlStreamHelper;
import com.emc.documentum.rest.parser.xml.writer.TypeXmlWriter;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.springframework.http.MediaType;

/**
 * Writes a field as one element named after the field, holding its value.
 */
public class ObjectFieldXmlSerializer extends AbstractFieldXmlSerializer {

    @Override
    public void serialize(TypeXmlWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType,
                          BindingConfig bindingConfig) {
        // A non-null collection takes the list path; every other value, null included, falls
        // through to writeField.
        if (value instanceof Collection && !ObjectsUtil.isNull(value)) {
            // the items named, and wrapped or not, as the field's SerializableField4XmlList says, else its SerializableField
            SerializableField4XmlList xmlList = fieldNode.field().getAnnotation(SerializableField4XmlList.class);
            // A SerializableField4XmlList annotation decides both the wrapping and the item name;
            // without one, the field's own metadata decides.
            boolean unwrap = xmlList == null ? fieldNode.xmlUnwrap() : xmlList.unwrap();
            try {
                String ns = writer.repairNS(fieldNode.xmlNSPrefix(), fieldNode.xmlNS());
                if (!unwrap) {
                    XmlStreamHelper.writeStartElement(writer.getWriter(), ns, fieldNode.serializableName());
                }
                for (Object item : (Collection<?>) value) {
                    // For example, a field "links" with item name "link" and no unwrap gives
                    // <links><link>x</link><link>y</link></links>; null items are skipped by
                    // writeElement.
                    writeElement(writer, xmlList == null ? fieldNode.listItemName() : xmlList.itemName(), ns, item, null, bindingConfig);
                }
                if (!unwrap) {
                    writer.getWriter().writeEndElement();
                }
            } catch (XMLStreamException e) {
                throw new AnnotationParseException(e, "E_WRITE_XML_FIELD_ERROR", fieldNode.serializableName(), value.getClass());
            }
            // The return keeps the collection from also reaching writeField.
            return;
        }
        // Other values are written without extra attributes, with the field's attribute and
        // type-root flags.
        writeField(writer, fieldNode.serializableName(), fieldNode.xmlNSPrefix(), fieldNode.xmlNS(), value, null,
                fieldNode.asXmlAttribute(), fieldNode.xmlWriteTypeRoot(), bindingConfig);
    }

    /**
     * @param asAttribute write a plain value as an attribute of the current element
     * @param writeTypeRoot write a nested object inside its own type element
     */
    protected void writeField(TypeXmlWriter writer, String name, String nsPrefix, String ns, Object value,
                              Map<String, String> attributes, boolean asAttribute, boolean writeTypeRoot,
                              BindingConfig bindingConfig) {
        // A null value writes nothing, neither an attribute nor an element.
        if (ObjectsUtil.isNull(value)) {
            return;
        }
        try {
            String fixedNS = writer.repairNS(nsPrefix, ns);
            // The attribute goes onto the element currently open, using the value's toString().
            if (asAttribute) {
                // an attribute in a namespace with a prefix (xsi:type) is written with it
                String attributePrefix = Strings.isNullOrEmpty(fixedNS) ? null : writer.getWriter().getPrefix(fixedNS);
                // Without a namespace, or without a prefix bound to it, the attribute is written
                // unqualified.
                if (Strings.isNullOrEmpty(attributePrefix)) {
                    writer.getWriter().writeAttribute(name, value.toString());
                } else {
                    writer.getWriter().writeAttribute(attributePrefix, fixedNS, name, value.toString());
                }
            } else if (writeTypeRoot) {
                com.emc.documentum.rest.parser.xml.XmlStreamHelper.writeStartElement(writer.getWriter(), fixedNS, name);
                new TypeXmlWriter(writer, value, true, bindingConfig).write();
                writer.getWriter().writeEndElement();
            } else {
                // Otherwise a single <name>value</name>, using the base content rules for dates,
                // lists, maps and nested objects.
                writeElement(writer, name, fixedNS, value, attributes, bindingConfig);
            }
        } catch (XMLStreamException e) {
            // Write failures are reported with the element's name and the class of the value.
            throw new AnnotationParseException(e, "E_WRITE_XML_FIELD_ERROR", name, value.getClass());
        }
    }
}
