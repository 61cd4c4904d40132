/*
 * Base class for the XML field serializers. writeElement writes one named element and hands its
 * body to writeContent. writeContent recurses into collections and maps through writeElement, and
 * into nested annotated objects through a new TypeXmlWriter, all on the parent's stream.
 */
package com.emc.documentum.rest.parser.xml.writer.field;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.xml.XmlStreamHelper;
import com.emc.documentum.rest.parser.xml.writer.TypeXmlWriter;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.springframework.http.MediaType;

/**
 * Base of the XML field serializers: writes a named element holding a plain value, a list, a map
 * or a nested annotated object.
 */
public abstract class AbstractFieldXmlSerializer implements AnnotatedFieldSerializer<TypeXmlWriter> {

    @Override
    public boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode) {
        // Accepts every value; subclasses narrow this where they handle only certain shapes.
        return true;
    }

    /**
     * Writes &lt;name attrs&gt;value&lt;/name&gt;; a null value writes nothing.
     */
    protected void writeElement(TypeXmlWriter writer, String name, String ns, Object value, Map<String, String> attributes,
                                BindingConfig bindingConfig) throws XMLStreamException {
        // A null value writes nothing, with no empty or nil element, so null list items and null
        // map values vanish from the output.
        if (value == null) {
            return;
        }
        XMLStreamWriter xml = writer.getWriter();
        XmlStreamHelper.writeStartElement(xml, ns, name);
        // Attributes have to follow the start tag before any content is written, so they go here
        // ahead of writeContent; they are written without a namespace.
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                xml.writeAttribute(attribute.getKey(), attribute.getValue());
            }
        }
        writeContent(writer, ns, value, bindingConfig);
        xml.writeEndElement();
    }

    protected void writeContent(TypeXmlWriter writer, String ns, Object value, BindingConfig bindingConfig)
            throws XMLStreamException {
        XMLStreamWriter xml = writer.getWriter();
        // Dates are written as text formatted by DateFormatter.
        if (value instanceof Date) {
            xml.writeCharacters(com.emc.documentum.rest.format.date.DateFormatter.print((Date) value));
        } else if (value instanceof Collection) {
            // For example, the list [a, b] becomes <item>a</item><item>b</item> inside the current
            // element, in the same namespace.
            for (Object item : (Collection<?>) value) {
                writeElement(writer, "item", ns, item, null, bindingConfig);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Each key, made a string with String.valueOf, becomes a child element name, e.g.
                // {size=12} gives <size>12</size>.
                writeElement(writer, String.valueOf(entry.getKey()), ns, entry.getValue(), null, bindingConfig);
            }
        } else if (RestAnnotationUtility.isSerializableObject(value.getClass())) {
            // The nested object is written without its own type root, so its fields appear
            // directly inside the element opened by writeElement.
            new TypeXmlWriter(writer, value, false, bindingConfig).write();
        } else {
            // Any other value falls back to its toString() text.
            xml.writeCharacters(value.toString());
        }
    }

    @Override
    public abstract void serialize(TypeXmlWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType,
                                   BindingConfig bindingConfig);
}
