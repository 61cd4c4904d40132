/*
 * Serializes annotated model objects to XML through a StAX writer. write sets up a fresh writer
 * with the configured namespace bindings and default namespace. serializeObject then unwraps
 * inline objects, and writeSerializableObject emits the type element, its attributes and its
 * fields in metadata order. Each field is sent, by the kind of its value, to a null, simple,
 * entry, list, custom-serializer or nested-object helper, and nested objects recurse back into
 * serializeObject or writeSerializableObject. Every helper picks element prefixes through
 * suggestPrefix. The setters should be called before write because each write reads the shared
 * namespace configuration.
 */
package com.emc.documentum.rest.wire.xml;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.model.AtomContent;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.factory.AnnotatedFieldBindingFactory;
import com.emc.documentum.rest.parser.util.ObjectsUtil;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.utils.RestXmlFactory;
import com.emc.documentum.rest.parser.util.SerializableEntryMeta;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.util.SerializableTypeMeta;
import com.emc.documentum.rest.parser.xml.writer.TypeXmlWriter;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;
import com.emc.documentum.rest.wire.StreamingMessageWriter;
import com.google.common.base.Strings;

import java.io.IOException;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.springframework.http.MediaType;
import org.springframework.util.xml.SimpleNamespaceContext;

public class AnnotatedXmlMessageWriter implements StreamingMessageWriter {

    /**
     * Used only when a field has its own serializers; it is passed to TypeXmlWriter and to the
     * serializer. It stays null when the no-argument constructor is used.
     */
    private BindingConfig bindingConfig;

    public AnnotatedXmlMessageWriter(BindingConfig bindingConfig) {
        // Chaining to the no-argument constructor is what registers the xsi binding. Without it,
        // null fields could not be written as xsi:nil.
        this();
        this.bindingConfig = bindingConfig;
    }

    /**
     * The xsi namespace is bound by default so that null values can be written as empty elements
     * carrying xsi:nil="true".
     */
    private static final String NS_XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String NS_XSI_PREFIX = "xsi";
    private static final String NIL = "nil";
    private static final String ITEM = "item";
    /**
     * Written as a literal attribute name on simple-valued fields marked for space preservation.
     */
    private static final String XML_SPACE = "xml:space";
    private static final String PRESERVE = "preserve";

    /**
     * Maps prefix to URI and starts with the xsi entry. In write it is registered on the writer,
     * and on the root element it may also be emitted as namespace declarations.
     */
    private Map<String, String> namespaceBinding = new HashMap<String, String>();
    /**
     * When set, it is the default namespace for the whole document, and the root type's own
     * namespace does not replace it. suggestPrefix also gives elements in this namespace an empty
     * prefix.
     */
    private String suggestedNamespace;
    /**
     * When true, every configured binding is declared on the root element, whether or not any
     * element uses it.
     */
    private boolean showNamespaceBindingInRoot = true;

    public AnnotatedXmlMessageWriter() {
        namespaceBinding.put(NS_XSI_PREFIX, NS_XSI);
    }

    public void setNamespaceBinding(Map<String, String> namespaceBinding) {
        // Merges into the existing map rather than replacing it, so xsi stays bound unless the
        // given map reuses the xsi prefix. An entry for a prefix already present overrides it.
        this.namespaceBinding.putAll(namespaceBinding);
    }

    public void setSuggestedNamespace(String suggestedNamespace) {
        this.suggestedNamespace = suggestedNamespace;
    }

    public void setShowNamespaceBindingInRoot(boolean writeUnsedNamespaceInRoot) {
        this.showNamespaceBindingInRoot = writeUnsedNamespaceInRoot;
    }

    @Override
    public void write(Object object, OutputStream outputStream) throws IOException {
        // The media type decides both the type string given to AtomContent and which field
        // serializers are picked.
        write(object, outputStream, MediaType.APPLICATION_XML);
    }

    @Override
    public void write(Object object, OutputStream outputStream, MediaType contentType) throws IOException {
        try {
            // A new writer is created on every call, so no writer state carries over between
            // documents.
            XMLStreamWriter writer = RestXmlFactory.createOutputFactory().createXMLStreamWriter(outputStream);
            SimpleNamespaceContext nsContext = new SimpleNamespaceContext();
            nsContext.setBindings(namespaceBinding);
            if (suggestedNamespace != null) {
                // Only binds the URI as default in the writer's context. No xmlns declaration is
                // written here.
                writer.setDefaultNamespace(suggestedNamespace);
            }
            for (Map.Entry<String, String> binding : namespaceBinding.entrySet()) {
                writer.setPrefix(binding.getKey(), binding.getValue());
            }
            writer.writeStartDocument();
            // The top-level object is both the root and written with its own type element.
            serializeObject(writer, object, suggestedNamespace, true, true, contentType);
            writer.writeEndDocument();
            // Closing a StAX writer does not close the underlying stream, so the caller still owns
            // outputStream.
            writer.close();
        } catch (XMLStreamException xse) {
            // StAX failures are rethrown as IOException to match the declared signature.
            throw new IOException(xse);
        }
    }

    /**
     * When readInline returns an object, that object is serialized in place of the wrapper with
     * the same root and writeTypeRoot flags. This repeats until an object with no inline content
     * is reached, so the wrapper itself never appears in the XML.
     */
    private void serializeObject(XMLStreamWriter writer, Object object, String globalNs, boolean root, boolean writeTypeRoot, MediaType contentType) throws XMLStreamException {
        if (RestAnnotationUtility.isSerializableObject(object.getClass())) {
            Object inlineObject = RestAnnotationUtility.readInline(object);
            if (inlineObject != null) {
                serializeObject(writer, inlineObject, globalNs, root, writeTypeRoot, contentType);
            } else {
                writeSerializableObject(writer, object, globalNs, root, writeTypeRoot, contentType);
            }
        } else {
            throw new AnnotationParseException("E_NOT_SERIALIZABLE_OBJECT", object.getClass(), object, this.getClass());
        }
    }

    @SuppressWarnings("unchecked")
    private void writeSerializableObject(XMLStreamWriter writer, Object object, String scopedNS, boolean root, boolean writeTypeRoot, MediaType contentType) throws XMLStreamException {
        // An AtomContent with no inline object and no type gets a type derived from the response
        // media type. The model object passed in is modified.
        if ((object instanceof AtomContent) && (!((AtomContent) object).hasInlineObject()) && (Strings.isNullOrEmpty(((AtomContent) object).getType()))) {
            ((AtomContent) object).setType(getCompatibleMediaType(contentType));
        }
        // Checked again here because writeField and writeFieldEntryValue call this method
        // directly, bypassing serializeObject.
        if (RestAnnotationUtility.isSerializableObject(object.getClass()) == false) {
            throw new AnnotationParseException("E_NOT_SERIALIZABLE_OBJECT", object.getClass(), object, this.getClass());
        }
        Collection<SerializableFieldMeta> nodes = RestAnnotationUtility.listOrderedMarshallingNodes(object.getClass());
        // Removes the attribute fields from nodes, so from here nodes holds only element content.
        // For example, a type whose two fields are both attributes leaves nodes empty. It is then
        // written as an empty element carrying those two attributes.
        List<Map.Entry<SerializableFieldMeta, Object>> attributes = populateAttributesAndElements(object, nodes);
        SerializableTypeMeta typeMeta = RestAnnotationUtility.findTypeMeta(object.getClass());
        String rootName = RestAnnotationUtility.getSerializableName(object.getClass());
        String ns = typeMeta.xmlNS();
        // At the root without a configured default, the type's own namespace becomes the scope and
        // the default namespace. Its elements then resolve to an empty prefix in suggestPrefix.
        if (root && suggestedNamespace == null) {
            scopedNS = ns;
            writer.setDefaultNamespace(scopedNS);
        }
        String prefix = suggestPrefix(writer, typeMeta.xmlNSPrefix(), ns, scopedNS);
        // writeTypeRoot is false when the caller has already opened an element for this object,
        // such as a list item or a field wrapper. In that case only attributes and children are
        // written into that open element.
        if (writeTypeRoot) {
            if (nodes.size() == 0) {
                writeEmptyElement(writer, prefix, rootName, ns);
            } else {
                writeStartElement(writer, prefix, rootName, ns);
            }
        }
        // The declarations go on the root's start tag before any child is written, because StAX
        // can only add them to the currently open tag.
        if (root && showNamespaceBindingInRoot) {
            for (Map.Entry<String, String> binding : namespaceBinding.entrySet()) {
                writer.writeNamespace(binding.getKey(), binding.getValue());
            }
        }
        // Attributes must be written before any child element or text, while the start tag is
        // still open.
        if (attributes.size() > 0) {
            for (Map.Entry<SerializableFieldMeta, Object> attribute : attributes) {
                writeAttribute(writer, attribute.getKey(), attribute.getValue(), ns, scopedNS);
            }
        }
        // A type with an xml value field writes only that value as its content, and its other
        // element fields are skipped.
        if (typeMeta.hasXmlValueField()) {
            writeObjectXmlValue(writer, typeMeta, object, prefix, ns, scopedNS);
        } else if (nodes.size() > 0) {
            for (SerializableFieldMeta node : nodes) {
                writeField(writer, object, scopedNS, contentType, ns, node);
            }
        }
        // An end element is written only when a start element was opened. For an empty element or
        // writeTypeRoot false there is nothing to close.
        if (writeTypeRoot && (nodes.size() > 0)) {
            writer.writeEndElement();
        }
    }

    // Collects the attribute nodes with their values and removes them from the given node collection.
    private List<Map.Entry<SerializableFieldMeta, Object>> populateAttributesAndElements(Object object, Collection<SerializableFieldMeta> nodes) {
        List<Map.Entry<SerializableFieldMeta, Object>> attributes = new ArrayList<Map.Entry<SerializableFieldMeta, Object>>();
        Iterator<SerializableFieldMeta> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            SerializableFieldMeta node = iterator.next();
            if (node.asXmlAttribute() && (!node.isXmlValue())) {
                Object value = RestAnnotationUtility.readField(object, node);
                attributes.add(new AbstractMap.SimpleEntry(node, value));
                iterator.remove();
            }
        }
        return attributes;
    }

    /**
     * The branch order matters. Null is checked first, then custom serializers, so they never see
     * null. Simple values, entries and lists come next, and any other value is treated as a nested
     * annotated object.
     */
    private void writeField(XMLStreamWriter writer, Object object, String scopedNS, MediaType contentType, String ns, SerializableFieldMeta node) throws XMLStreamException {
        Object value = RestAnnotationUtility.readField(object, node);
        if (ObjectsUtil.isNull(value)) {
            // A null value on a required field throws. Otherwise it is written as xsi:nil or
            // skipped, depending on ignoreNull.
            writeFieldNullValue(writer, node, scopedNS);
        } else if (node.hasSerializers()) {
            // a field whose annotation names serializers is written by the XML one, on this writer
            ((AnnotatedFieldSerializer) AnnotatedFieldBindingFactory.INSTANCE.getSerializer(node, contentType))
                    .serialize(new TypeXmlWriter(writer, object, false, contentType, bindingConfig), value, node, contentType, bindingConfig);
        } else if (ObjectsUtil.isSimpleDataType(value)) {
            writeFieldSimpleValue(writer, node, value, scopedNS);
        } else if (node.isEntry()) {
            writeFieldEntryValue(writer, node, value, scopedNS, contentType);
        } else if (node.isList()) {
            writeFieldListValue(writer, node, value, scopedNS, contentType);
        } else {
            // For a nested object that is not a list, the field name becomes the wrapper element
            // unless the field asks for the value's type root. For example, with xmlWriteTypeRoot
            // false you get the field's element with the object's contents inside. With it true,
            // the object is written under its own type name instead.
            boolean writeFieldName = !ObjectsUtil.isList(value) && (!node.xmlWriteTypeRoot() || ObjectsUtil.isSimpleDataType(value));
            if (writeFieldName) {
                SerializableTypeMeta nodeTypeMeta = RestAnnotationUtility.findTypeMeta(value.getClass());
                String fixNs = nodeTypeMeta.xmlNS();
                // The prefix is resolved against the parent type's namespace ns rather than
                // scopedNS. A value type sharing the parent's namespace therefore gets an empty
                // prefix.
                String fixPrefix = suggestPrefix(writer, nodeTypeMeta.xmlNSPrefix(), nodeTypeMeta.xmlNS(), ns);
                writeStartElement(writer, fixPrefix, node.serializableName(), fixNs);
            }
            // The flag is the inverse of writeFieldName, so exactly one element wraps the nested
            // object's content.
            writeSerializableObject(writer, value, scopedNS, false, !writeFieldName, contentType);
            if (writeFieldName) {
                writer.writeEndElement();
            }
        }
    }

    private String getCompatibleMediaType(MediaType contentType) {
        // A content type included by application/xml, such as application/xml itself, yields
        // "application/xml". Anything else, such as application/json, yields the vendor XML type.
        return MediaType.APPLICATION_XML.includes(contentType) ? MediaType.APPLICATION_XML.toString() : "application/vnd.emc.documentum+xml";
    }

    /**
     * Writes the xml value field either as character content of the open element or as repeated
     * item elements. Any other kind of value throws.
     */
    private void writeObjectXmlValue(XMLStreamWriter writer, SerializableTypeMeta typeMeta, Object object, String prefix, String ns, String scopedNS) throws XMLStreamException {
        SerializableFieldMeta xmlValueField = typeMeta.getXmlValueField();
        Object xmlValue = RestAnnotationUtility.readField(object, xmlValueField);
        if (ObjectsUtil.isSimpleDataType(xmlValue)) {
            writer.writeCharacters(ObjectsUtil.toStringValue(xmlValue));
        } else if (ObjectsUtil.isSimpleListDataType(xmlValue)) {
            // The items go straight into the already open type element with no wrapper. Null items
            // follow the type's ignoreNullFields flag.
            writeObjectSimpleListValue(writer, prefix, xmlValueField.listItemName(), ns, xmlValue, typeMeta.ignoreNullFields(), scopedNS);
        } else {
            throw new AnnotationParseException("E_XML_FIELD_VALUE_NOT_SIMPLE_DATA_TYPE", xmlValueField.field().getName(), object.getClass(), xmlValue);
        }
    }

    @SuppressWarnings("unchecked")
    private void writeFieldEntryValue(XMLStreamWriter writer, SerializableFieldMeta node, Object value, String scopedNS, MediaType contentType) throws XMLStreamException {
        writer.writeStartElement(suggestPrefix(writer, node.xmlNSPrefix(), node.xmlNS(), scopedNS), node.serializableName(), node.xmlNS());
        List items = ObjectsUtil.asList(value);
        for (Object item : items) {
            SerializableEntryMeta entryMeta = RestAnnotationUtility.findEntryMeta(item.getClass());
            Map.Entry<String, Object> entryValue = RestAnnotationUtility.readEntry(item, entryMeta);
            String suggestedPrefix = suggestPrefix(writer, entryMeta.xmlNSPrefix(), entryMeta.xmlNS(), scopedNS);
            if (ObjectsUtil.isNull(entryValue.getValue())) {
                if (!entryMeta.ignoreNull()) {
                    writeFieldNullValue(writer, suggestedPrefix, entryValue.getKey(), entryMeta.xmlNS(), entryMeta.ignoreNull());
                }
            } else if (ObjectsUtil.isSimpleDataType(entryValue.getValue())) {
                writeFieldSimpleValue(writer, suggestedPrefix, entryValue.getKey(), entryMeta.xmlNS(), entryValue.getValue());
            } else if (ObjectsUtil.isList(entryValue.getValue())) {
                writeFieldListValue(writer, suggestedPrefix, entryValue.getKey(), entryMeta.xmlNS(), entryValue.getValue(), ITEM, entryMeta.ignoreNull(), scopedNS, contentType);
            } else {
                // A nested object inside an entry is written with its own type element, so the
                // entry key is not used as its element name.
                writeSerializableObject(writer, entryValue.getValue(), scopedNS, false, true, contentType);
            }
        }
        writer.writeEndElement();
    }

    private void writeFieldNullValue(XMLStreamWriter writer, SerializableFieldMeta node, String scopedNS) throws XMLStreamException {
        // A required field throws even when ignoreNull is set.
        if (node.required()) {
            throw new AnnotationParseException("E_REQUIRED_FIELD_NOT_SET", node.field());
        } else {
            String suggestedPrefix = suggestPrefix(writer, node.xmlNSPrefix(), node.xmlNS(), scopedNS);
            writeFieldNullValue(writer, suggestedPrefix, node.serializableName(), node.xmlNS(), node.ignoreNull());
        }
    }

    /**
     * When ignoreNull is false, the value is written as an empty element with xsi:nil="true". The
     * namespaced attribute relies on the xsi prefix that write bound on the writer.
     */
    private void writeFieldNullValue(XMLStreamWriter writer, String prefix, String localName, String nsURI, boolean ignoreNull) throws XMLStreamException {
        if (!ignoreNull) {
            writer.writeEmptyElement(prefix, localName, nsURI);
            writer.writeAttribute(NS_XSI, NIL, "true");
        }
    }

    /**
     * xml:space="preserve" must be added right after the start tag, before the text.
     */
    private void writeFieldSimpleValue(XMLStreamWriter writer, SerializableFieldMeta node, Object value, String scopedNS) throws XMLStreamException {
        writeStartElement(writer, node, scopedNS);
        if (node.isXmlSpacePreserve()) {
            writer.writeAttribute(XML_SPACE, PRESERVE);
        }
        writer.writeCharacters(ObjectsUtil.toStringValue(value));
        writer.writeEndElement();
    }

    private void writeFieldSimpleValue(XMLStreamWriter writer, String prefix, String localName, String nsURI, Object value) throws XMLStreamException {
        writeStartElement(writer, prefix, localName, nsURI);
        writer.writeCharacters(ObjectsUtil.toStringValue(value));
        writer.writeEndElement();
    }

    @SuppressWarnings("unchecked")
    private void writeFieldListValue(XMLStreamWriter writer, SerializableFieldMeta node, Object value, String scopedNS, MediaType contentType) throws XMLStreamException {
        List items = ObjectsUtil.asList(value);
        boolean unwrap = node.xmlUnwrap();
        if (!unwrap) {
            writeStartElement(writer, node, scopedNS);
        }
        for (Object item : items) {
            String suggestedPrefix = suggestPrefix(writer, node.xmlNSPrefix(), node.xmlNS(), scopedNS);
            if (item == null) {
                writeFieldNullValue(writer, suggestedPrefix, node.listItemName(), node.xmlNS(), node.ignoreNull());
            } else if (ObjectsUtil.isSimpleDataType(item)) {
                writeFieldSimpleValue(writer, suggestedPrefix, node.listItemName(), node.xmlNS(), item);
            } else {
                // A non-simple item gets an element named by listItemName, placed in the item
                // type's namespace. Its contents are then written without the type element,
                // because writeTypeRoot is false.
                SerializableTypeMeta nodeTypeMeta = RestAnnotationUtility.findTypeMeta(item.getClass());
                String fixPrefix = suggestPrefix(writer, nodeTypeMeta.xmlNSPrefix(), nodeTypeMeta.xmlNS(), scopedNS);
                String fixNs = RestAnnotationUtility.findTypeMeta(item.getClass()).xmlNS();
                writeStartElement(writer, fixPrefix, node.listItemName(), fixNs);
                serializeObject(writer, item, scopedNS, false, false, contentType);
                writer.writeEndElement();
            }
        }
        if (!unwrap) {
            writer.writeEndElement();
        }
    }

    @SuppressWarnings("unchecked")
    private void writeFieldListValue(XMLStreamWriter writer, String prefix, String localName, String nsURI, Object value, String itemName, boolean ignoreNull, String scopedNS, MediaType contentType) throws XMLStreamException {
        List items = ObjectsUtil.asList(value);
        writeStartElement(writer, prefix, localName, nsURI);
        for (Object item : items) {
            if (item == null) {
                writeFieldNullValue(writer, prefix, itemName, nsURI, ignoreNull);
            } else if (ObjectsUtil.isSimpleDataType(item)) {
                writeFieldSimpleValue(writer, prefix, itemName, nsURI, item);
            } else {
                writeStartElement(writer, prefix, itemName, nsURI);
                serializeObject(writer, item, scopedNS, false, false, contentType);
                writer.writeEndElement();
            }
        }
        writer.writeEndElement();
    }

    @SuppressWarnings("unchecked")
    private void writeObjectSimpleListValue(XMLStreamWriter writer, String prefix, String itemName, String nsURI, Object value, boolean ignoreNull, String scopedNS) throws XMLStreamException {
        List items = ObjectsUtil.asList(value);
        String suggestedPrefix = suggestPrefix(writer, prefix, nsURI, scopedNS);
        for (Object item : items) {
            if (item == null) {
                writeFieldNullValue(writer, suggestedPrefix, itemName, nsURI, ignoreNull);
            } else {
                writeFieldSimpleValue(writer, suggestedPrefix, itemName, nsURI, item);
            }
        }
    }

    /**
     * With an empty or null namespace, an unqualified element is written and the prefix is
     * ignored.
     */
    private void writeEmptyElement(XMLStreamWriter writer, String prefix, String localName, String nsURI) throws XMLStreamException {
        if (Strings.isNullOrEmpty(nsURI)) {
            writer.writeEmptyElement(localName);
        } else {
            writer.writeEmptyElement(prefix, localName, nsURI);
        }
    }

    /**
     * Resolves the prefix from the field's own annotation only when the field has a namespace.
     */
    private void writeStartElement(XMLStreamWriter writer, SerializableFieldMeta node, String scopedNS) throws XMLStreamException {
        if (Strings.isNullOrEmpty(node.xmlNS())) {
            writer.writeStartElement(node.serializableName());
        } else {
            String suggestedPrefix = suggestPrefix(writer, node.xmlNSPrefix(), node.xmlNS(), scopedNS);
            writer.writeStartElement(suggestedPrefix, node.serializableName(), node.xmlNS());
        }
    }

    /**
     * Same rule as writeEmptyElement: with no namespace the prefix is ignored.
     */
    private void writeStartElement(XMLStreamWriter writer, String prefix, String localName, String nsURI) throws XMLStreamException {
        if (Strings.isNullOrEmpty(nsURI)) {
            writer.writeStartElement(localName);
        } else {
            writer.writeStartElement(prefix, localName, nsURI);
        }
    }

    private void writeAttribute(XMLStreamWriter writer, SerializableFieldMeta node, Object value, String parentNs, String scopedNS) throws XMLStreamException {
        // A null attribute value is simply omitted. It is never written as nil.
        if (value == null) {
            return;
        }
        if (!ObjectsUtil.isSimpleDataType(value)) {
            throw new AnnotationParseException("E_XML_ATTRIBUTE_VALUE_NOT_SIMPLE_TYPE", node.field());
        }
        if (!Strings.isNullOrEmpty(node.xmlNS())) {
            // An attribute in the parent element's namespace is written without a prefix. Other
            // namespaces get a resolved prefix.
            if (!node.xmlNS().equals(parentNs)) {
                String suggestedPrefix = suggestPrefix(writer, node.xmlNSPrefix(), node.xmlNS(), scopedNS);
                writer.writeAttribute(suggestedPrefix, node.xmlNS(), node.serializableName(), String.valueOf(value));
            } else {
                writer.writeAttribute(node.serializableName(), String.valueOf(value));
            }
        } else {
            writer.writeAttribute(node.serializableName(), String.valueOf(value));
        }
    }

    private String suggestPrefix(XMLStreamWriter writer, String prefix, String nsURI, String scopedNS) throws XMLStreamException {
        // A prefix already bound on the writer takes priority. Next, a URI equal to the configured
        // or scoped namespace maps to "", meaning the default namespace. Otherwise the
        // annotation's prefix is used. For example, with scopedNS set to U and U not otherwise
        // bound, an element in U is written with an empty prefix.
        if (writer.getPrefix(nsURI) != null) {
            return writer.getPrefix(nsURI);
        } else if ((nsURI != null) && (nsURI.equals(suggestedNamespace) || nsURI.equals(scopedNS))) {
            return "";
        } else {
            return prefix;
        }
    }


}
