/*
 * Writes one model object into an XML stream, either inside its own type element or directly into
 * the element its caller has opened. It puts the fields with an attribute flag ahead of the rest,
 * then for each field reads the value, asks AnnotatedFieldBindingFactory for the XML serializer
 * and lets it write. Serializers receive this writer so they can reach the shared StAX stream and
 * use repairNS to bind namespace prefixes. Nested objects get a child TypeXmlWriter on the same
 * stream.
 */
package com.emc.documentum.rest.parser.xml.writer;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.parser.factory.AnnotatedFieldBindingFactory;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.util.SerializableTypeMeta;
import com.emc.documentum.rest.parser.xml.XmlStreamHelper;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.springframework.http.MediaType;

/**
 * Writes the annotated fields of one model object as XML elements, optionally inside the
 * object's own root element.
 */
public class TypeXmlWriter {
    private final XMLStreamWriter writer;
    private final Object object;
    private final boolean writeRoot;
    private final MediaType mediaType;
    private final BindingConfig bindingConfig;

    /**
     * writeRoot chooses between a complete <type>...</type> element and plain field content for an
     * element the caller has already started.
     */
    public TypeXmlWriter(XMLStreamWriter writer, Object object, boolean writeRoot, MediaType mediaType, BindingConfig bindingConfig) {
        this.writer = writer;
        this.object = object;
        this.writeRoot = writeRoot;
        this.mediaType = mediaType;
        this.bindingConfig = bindingConfig;
    }

    /**
     * A writer for a nested object, on the same stream as its parent.
     */
    public TypeXmlWriter(TypeXmlWriter parent, Object object, boolean writeRoot, BindingConfig bindingConfig) {
        // The child keeps the parent's stream and media type but takes its own binding config.
        this(parent.writer, object, writeRoot, parent.mediaType, bindingConfig);
    }

    public XMLStreamWriter getWriter() {
        return writer;
    }

    public Object getObject() {
        return object;
    }

    /**
     * The namespace to write elements in: the given one, bound to the given prefix when it has no
     * prefix yet.
     */
    public String repairNS(String prefix, String ns) {
        // A null or empty namespace is returned unchanged without binding anything, and
        // XmlStreamHelper then writes the element with no namespace.
        if (Strings.isNullOrEmpty(ns)) {
            return ns;
        }
        try {
            // The prefix is bound only when the namespace has none yet and a prefix is given. An
            // existing binding is kept, so the first prefix bound for a namespace is the one used.
            if (writer.getPrefix(ns) == null && !Strings.isNullOrEmpty(prefix)) {
                writer.setPrefix(prefix, ns);
            }
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return ns;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void write() throws XMLStreamException {
        // The type metadata supplies the root element's name and namespace.
        SerializableTypeMeta typeMeta = RestAnnotationUtility.findTypeMeta(object.getClass());
        if (writeRoot) {
            XmlStreamHelper.writeStartElement(writer, repairNS(typeMeta.xmlNSPrefix(), typeMeta.xmlNS()), typeMeta.serializableName());
        }
        // The list is copied so the sort below does not reorder the list
        // listOrderedMarshallingNodes returned.
        List<SerializableFieldMeta> nodes = new ArrayList<SerializableFieldMeta>(RestAnnotationUtility.listOrderedMarshallingNodes(object.getClass()));
        // attributes first: the writer takes them only before the element's content
        Collections.sort(nodes, new Comparator<SerializableFieldMeta>() {
            // Compares b before a, so true sorts ahead of false; Collections.sort is stable, so
            // attributes keep their order among themselves, and so do elements.
            public int compare(SerializableFieldMeta a, SerializableFieldMeta b) {
                return Boolean.compare(b.asXmlAttribute(), a.asXmlAttribute());
            }
        });
        for (SerializableFieldMeta node : nodes) {
            // Serializers get the raw value, which can be null; each one decides whether null
            // writes nothing or a nil element.
            Object value = RestAnnotationUtility.readField(object, node);
            AnnotatedFieldSerializer serializer = AnnotatedFieldBindingFactory.INSTANCE.getSerializer(node, mediaType);
            serializer.serialize(this, value, node, mediaType, bindingConfig);
        }
        if (writeRoot) {
            // Closes the root opened above; without a root, the caller closes its own element.
            writer.writeEndElement();
        }
    }
}
