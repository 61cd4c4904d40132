/*
 * Writes a Map field as XML, in one of two forms chosen by the field's SerializableField4XmlMap
 * annotation. Without the annotation, or when asPropBag is false, each key becomes an element
 * name. As a property bag, every entry is an element of one fixed name with the key held in an
 * attribute. serialize reads the annotation and passes everything to writeField. writeField hands
 * each entry in the key form to writeEntry, which subclasses can override.
 */
package com.emc.documentum.rest.parser.xml.writer.field;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.xml.XmlStreamHelper;
import com.emc.documentum.rest.parser.xml.writer.TypeXmlWriter;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.springframework.http.MediaType;

/**
 * Writes a map field: either one element per key, or as a property bag, one element per entry
 * whose key is an attribute (see SerializableField4XmlMap).
 */
public class MapFieldXmlSerializer extends AbstractFieldXmlSerializer {

    @Override
    public boolean serializable(Object fieldValue, SerializableFieldMeta fieldNode) {
        // Only Map values qualify.
        return fieldValue instanceof Map;
    }

    @Override
    public void serialize(TypeXmlWriter writer, Object value, SerializableFieldMeta fieldNode, MediaType mediaType,
                          BindingConfig bindingConfig) {
        // A null map writes no element.
        if (value == null) {
            return;
        }
        // field() may be null, and annotation() then returns null, so the defaults apply.
        com.emc.documentum.rest.binding.SerializableField4XmlMap mapConfig = annotation(fieldNode.field());
        // The property-bag form is used only when the annotation is present and enables it.
        boolean asPropBag = mapConfig != null && mapConfig.asPropBag();
        // "entry" and "key" are the defaults when there is no annotation.
        String eleName = mapConfig == null ? "entry" : mapConfig.propBagEleName();
        String keyName = mapConfig == null ? "key" : mapConfig.propBagKeyName();
        // The field is written wrapped (flatten false) with no extra per-entry attributes, in the
        // field's own namespace and prefix.
        writeField(writer, asPropBag, eleName, keyName, fieldNode.serializableName(), value, false,
                Collections.<String, String>emptyMap(), fieldNode.xmlNS(), fieldNode.xmlNSPrefix(), mediaType, bindingConfig);
    }

    private static com.emc.documentum.rest.binding.SerializableField4XmlMap annotation(Field field) {
        return field == null ? null : field.getAnnotation(com.emc.documentum.rest.binding.SerializableField4XmlMap.class);
    }

    /**
     * Writes the element {@code name} holding the map's entries.
     *
     * @param asPropBag each entry as &lt;eleName keyName="key"&gt;value&lt;/eleName&gt;; otherwise &lt;key&gt;value&lt;/key&gt;
     * @param flatten write the entries directly, without the enclosing {@code name} element
     */
    protected void writeField(TypeXmlWriter writer, boolean asPropBag, String eleName, String keyName, String name,
                              Object value, boolean flatten, Map<String, String> attrs, String ns, String prefix,
                              MediaType contentType, BindingConfig bindingConfig) {
        try {
            // The namespace is bound once and shared by the wrapper and every entry element.
            String fixedNS = writer.repairNS(prefix, ns);
            if (!flatten) {
                // When flatten is true, the entries go directly into the element the caller has
                // open and no wrapper is written.
                XmlStreamHelper.writeStartElement(writer.getWriter(), fixedNS, name);
            }
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (asPropBag) {
                    // For example, {a=1} with eleName "entry" and keyName "key" gives <entry
                    // key="a">1</entry>; a null value skips that entry.
                    writeElement(writer, eleName, fixedNS, entry.getValue(), Collections.singletonMap(keyName, key), bindingConfig);
                } else {
                    // In the key form, {a=1} gives <a>1</a>, so every key has to be a valid XML
                    // element name.
                    writeEntry(key, entry.getValue(), attrs, fixedNS, prefix, writer, contentType, bindingConfig);
                }
            }
            if (!flatten) {
                writer.getWriter().writeEndElement();
            }
        } catch (XMLStreamException e) {
            // Write failures are reported with the element's name and the class of the map.
            throw new AnnotationParseException(e, "E_WRITE_XML_FIELD_ERROR", name, value.getClass());
        }
    }

    /**
     * Writes one entry in the key form as <k attrs>v</k>; subclasses can override it to change how
     * single entries are written.
     */
    protected void writeEntry(String k, Object v, Map<String, String> attrs, String ns, String prefix, TypeXmlWriter writer,
                              MediaType contentType, BindingConfig bindingConfig) throws XMLStreamException {
        writeElement(writer, k, ns, v, attrs, bindingConfig);
    }
}
