/*
 * Picks and caches the serializer that writes one annotated model field for a response media type.
 * TypeJsonWriter and TypeXmlWriter call getSerializer once per field while writing an object. A
 * media type whose subtype contains "json" selects the JSON side, and any other value, null
 * included, selects the XML side. A serializer class of the matching format listed on the field's
 * SerializableField wins; otherwise entry fields, map fields and other fields each get a fixed
 * default. Created serializers live in one map shared by every caller, so a serializer class must
 * keep no per-call state.
 */
package com.emc.documentum.rest.parser.factory;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.json.writer.field.AbstractFieldJsonSerializer;
import com.emc.documentum.rest.parser.json.writer.field.EntryFieldJsonSerializer;
import com.emc.documentum.rest.parser.util.ObjectsUtil;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.xml.XmlStreamHelper;
import com.emc.documentum.rest.parser.xml.writer.TypeXmlWriter;
import com.emc.documentum.rest.parser.xml.writer.field.AbstractFieldXmlSerializer;
import com.emc.documentum.rest.parser.xml.writer.field.MapFieldXmlSerializer;
import com.emc.documentum.rest.parser.xml.writer.field.ObjectFieldXmlSerializer;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;
import com.emc.documentum.rest.parser.json.writer.TypeJsonWriter;
import com.emc.documentum.rest.config.BindingConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLStreamException;

import org.springframework.beans.BeanUtils;
import org.springframework.http.MediaType;

/**
 * Finds the serializer of an annotated field for a media type: one named in the field's
 * {@code serializers} for that format, else the format's default.
 */
public enum AnnotatedFieldBindingFactory {
    INSTANCE;

    /**
     * One serializer per class, created on first request by instance() and reused for every later
     * field and request.
     */
    private final Map<Class<?>, AnnotatedFieldSerializer<?>> instances = new ConcurrentHashMap<Class<?>, AnnotatedFieldSerializer<?>>();

    /**
     * Default JSON serializer for fields that are not entries: writes "name": value at the
     * generator's current position, so it relies on TypeJsonWriter having already opened the
     * enclosing object.
     */
    private final AnnotatedFieldSerializer<TypeJsonWriter> defaultJson = new AbstractFieldJsonSerializer() {
        @Override
        public void serialize(TypeJsonWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType,
                              BindingConfig bindingConfig) {
            // A null value is dropped only when the field asks for it; otherwise it goes through
            // writeValue and comes out as "name": null.
            if (value == null && fieldNode.ignoreNull()) {
                return;
            }
            try {
                writer.getJsonGenerator().writeFieldName(fieldNode.serializableName());
                writeValue(writer, value, mediaType, bindingConfig);
            } catch (IOException e) {
                // serialize declares no checked exceptions, so generator I/O failures are rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    };

    /** An attributes field in XML: &lt;field&gt;&lt;name&gt;value&lt;/name&gt;...&lt;/field&gt;, an empty value xsi:nil. */
    private final AnnotatedFieldSerializer<TypeXmlWriter> entryXml = new AbstractFieldXmlSerializer() {
        @Override
        @SuppressWarnings("unchecked")
        public void serialize(TypeXmlWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType,
                              BindingConfig bindingConfig) {
            // Unlike the JSON entry form, a null collection writes no element at all, not even an
            // empty one.
            if (value == null) {
                return;
            }
            try {
                // Binds the field's prefix to its namespace if the stream has none yet; every
                // child is then written in the same namespace as the wrapper.
                String ns = writer.repairNS(fieldNode.xmlNSPrefix(), fieldNode.xmlNS());
                XmlStreamHelper.writeStartElement(writer.getWriter(), ns, fieldNode.serializableName());
                // The value must be a collection of Attribute; any other type fails this cast with
                // a ClassCastException rather than an AnnotationParseException.
                for (Attribute<?> attribute : (Collection<Attribute<?>>) value) {
                    if (ObjectsUtil.isNull(attribute.getValue())) {
                        // StAX accepts attributes straight after writeEmptyElement, so the nil
                        // attribute lands on this empty element, e.g. <title xsi:nil="true"/>.
                        writer.getWriter().writeEmptyElement(ns, attribute.getName());
                        writer.getWriter().writeAttribute(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "nil", "true");
                    } else {
                        writeElement(writer, attribute.getName(), ns, attribute.getValue(), null, bindingConfig);
                    }
                }
                writer.getWriter().writeEndElement();
            } catch (XMLStreamException e) {
                throw new AnnotationParseException(e, "E_WRITE_XML_FIELD_ERROR", fieldNode.serializableName(), value.getClass());
            }
        }
    };

    public AnnotatedFieldSerializer<?> getSerializer(SerializableFieldMeta node, MediaType mediaType) {
        // For example "application/hal+json" has the subtype "hal+json" and selects JSON, while
        // "application/xml" or a null media type selects XML.
        boolean json = mediaType != null && mediaType.getSubtype().toLowerCase().contains("json");
        Field field = node.field();
        SerializableField annotation = field == null ? null : field.getAnnotation(SerializableField.class);
        if (annotation != null) {
            // Listed classes are tried in declaration order. A class counts as JSON only if it
            // extends AbstractFieldJsonSerializer, and every other class counts as XML, so the
            // first class whose kind matches the format is returned.
            for (Class<?> serializerClass : annotation.serializers()) {
                boolean jsonSerializer = AbstractFieldJsonSerializer.class.isAssignableFrom(serializerClass);
                if (jsonSerializer == json) {
                    return instance(serializerClass);
                }
            }
        }
        if (json) {
            // With no match, an entry field in JSON gets EntryFieldJsonSerializer ({"name": value,
            // ...}) and any other field gets defaultJson.
            return node.isEntry() ? instance(EntryFieldJsonSerializer.class) : defaultJson;
        }
        if (node.isEntry()) {
            return entryXml;
        }
        // XML fields that are not entries go by their declared type: a Map type, e.g. Map<String,
        // String>, gets MapFieldXmlSerializer, and every other type gets ObjectFieldXmlSerializer.
        return Map.class.isAssignableFrom(node.dataType()) ? instance(MapFieldXmlSerializer.class)
                : instance(ObjectFieldXmlSerializer.class);
    }

    /**
     * Creates the serializer through its no-argument constructor via Spring's BeanUtils; a class
     * without one fails here when it is first selected.
     */
    private AnnotatedFieldSerializer<?> instance(Class<?> serializerClass) {
        AnnotatedFieldSerializer<?> serializer = instances.get(serializerClass);
        if (serializer == null) {
            serializer = (AnnotatedFieldSerializer<?>) BeanUtils.instantiateClass(serializerClass);
            instances.put(serializerClass, serializer);
        }
        return serializer;
    }
}
