package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.impl.SerializationUtil;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Serialization of pipeline documents, and the p:serialization options.
 */
public final class XProcSerializationUtil {

    private XProcSerializationUtil() {
    }

    /**
     * Serializes the source to the output stream, or to the writer if out is null. A source
     * with a node is serialized from the node; one with a stream, a reader or only a URI is
     * parsed with the XML reader on the way.
     */
    public static void serialize(Source source, XMLReader xmlReader, Serializer serializer,
            SerializationOptions options, OutputStream out, Writer writer) {
        Node node = source.getNode();
        if (node != null) {
            if (out != null) {
                serializer.serialize(node, options, out);
            } else {
                serializer.serialize(node, options, writer);
            }
            return;
        }
        InputSource inputSource;
        if (source.getReader() != null) {
            inputSource = new InputSource(source.getReader());
        } else if (source.getInputStream() != null) {
            inputSource = new InputSource(source.getInputStream());
        } else {
            inputSource = new InputSource(source.getSystemID());
        }
        inputSource.setSystemId(source.getSystemID());
        inputSource.setPublicId(source.getPublicID());
        if (out != null) {
            serializer.serialize(inputSource, xmlReader, options, out);
        } else {
            serializer.serialize(inputSource, xmlReader, options, writer);
        }
    }

    /** The node as XML text, with the default options. */
    public static String serialize(Node node) {
        StringWriter sw = new StringWriter();
        SerializationUtil.getSerializer().serialize(node, null, sw);
        return sw.toString();
    }

    /**
     * Checks that the options can serialize a document: the element is serialized with them
     * and the text dropped, so option values the serializer rejects raise their error here.
     */
    public static void serialize(Element elt, SerializationOptions options) {
        SerializationUtil.getSerializer().serialize(elt, options, new StringWriter());
    }

    /**
     * The names in a whitespace-separated list of QNames; an unprefixed name is in the default
     * namespace. Null for null.
     */
    public static Set<QName> getCDATASectionElements(String value,
            ExtendedNamespaceContext namespaceContext) {
        if (value == null) {
            return null;
        }
        Set<QName> result = CollectionUtil.orderedSet();
        for (String name : Util.splitAtSpaces(value)) {
            if (name.indexOf(':') == -1) {
                String defaultNS = namespaceContext == null ? null
                    : namespaceContext.getNamespaceURI("");
                result.add(new QName(defaultNS == null ? "" : defaultNS, name));
            } else {
                result.add(XMLUtil.getQName(name, namespaceContext));
            }
        }
        return result;
    }

    /**
     * 'true' and 'false' as booleans; 'omit' and null as null.
     */
    public static Boolean getStandaloneBoolean(String value) {
        if (value == null || "omit".equals(value.trim())) {
            return null;
        }
        return XProcSchemaUtil.asBoolean(value);
    }

    /**
     * Options holding the given values; null values are left unset.
     */
    public static SerializationOptions getSerializationOptions(Boolean byteOrderMark,
            Set<QName> cdataSectionElements, String doctypePublic, String doctypeSystem,
            String encoding, Boolean escapeURIAttributes, Boolean includeContentType,
            Boolean indent, String mediaType, QName method, String normalizationForm,
            Boolean omitXMLDeclaration, Boolean standalone, Boolean undeclarePrefixes,
            String version) {
        SerializationOptions options = SerializationUtil.getDefaultSerializationOptions();
        set(options, SerializationOptions.BYTE_ORDER_MARK, byteOrderMark);
        set(options, SerializationOptions.CDATA_SECTION_ELEMENTS, cdataSectionElements);
        set(options, SerializationOptions.DOCTYPE_PUBLIC, doctypePublic);
        set(options, SerializationOptions.DOCTYPE_SYSTEM, doctypeSystem);
        set(options, SerializationOptions.ENCODING, encoding);
        set(options, SerializationOptions.ESCAPE_URI_ATTRIBUTES, escapeURIAttributes);
        set(options, SerializationOptions.INCLUDE_CONTENT_TYPE, includeContentType);
        set(options, SerializationOptions.INDENT, indent);
        set(options, SerializationOptions.MEDIA_TYPE, mediaType);
        set(options, SerializationOptions.METHOD, method);
        set(options, SerializationOptions.NORMALIZATION_FORM, normalizationForm);
        set(options, SerializationOptions.OMIT_XML_DECLARATION, omitXMLDeclaration);
        set(options, SerializationOptions.STANDALONE, standalone);
        set(options, SerializationOptions.UNDECLARE_PREFIXES, undeclarePrefixes);
        set(options, SerializationOptions.VERSION, version);
        return options;
    }

    /**
     * Options from step option values: cdata-section-elements as a list of QNames resolved in
     * the namespace context, standalone as true, false or omit.
     */
    public static SerializationOptions getSerializationOptions(
            ExtendedNamespaceContext namespaceContext, Boolean byteOrderMark,
            String cdataSectionElements, String doctypePublic, String doctypeSystem,
            String encoding, Boolean escapeURIAttributes, Boolean includeContentType,
            Boolean indent, String mediaType, QName method, String normalizationForm,
            Boolean omitXMLDeclaration, String standalone, Boolean undeclarePrefixes,
            String version) {
        return getSerializationOptions(byteOrderMark,
            getCDATASectionElements(cdataSectionElements, namespaceContext), doctypePublic,
            doctypeSystem, encoding, escapeURIAttributes, includeContentType, indent, mediaType,
            method, normalizationForm, omitXMLDeclaration, getStandaloneBoolean(standalone),
            undeclarePrefixes, version);
    }

    private static void set(SerializationOptions options, QName name, Object value) {
        if (value != null) {
            options.setOption(name, value);
        }
    }
}
