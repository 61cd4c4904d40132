/*
 * Wraps a SerializationOptions object, along with the id, base URI, extension context, namespace
 * context and location handed to the superclass, and exposes each serialization setting through a
 * typed getter. Each getter reads one SerializationOptions key through SerializationOptionsUtil.
 * Flags use isTrue, text values use getString, qualified names use getQName or getQNameSet, and
 * standalone has its own helper. Nothing is cached, so every call reads the stored options again.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.impl.SerializationOptionsUtil;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.Set;

import javax.xml.namespace.QName;

/**
 * An implementation of a serialization definition
 */
public class SerializationImpl extends AbstractXProcObjectImpl implements Serialization {
    /**
     * Stored as passed in, without a copy here, and the only source every getter below reads from.
     */
    private final SerializationOptions options;

    /**
     * No null check is made on options, so a null value is handed on to SerializationOptionsUtil
     * on each getter call.
     */
    public SerializationImpl(String id,
            String baseURI,
            ExtensionContext extensionContext,
            ExtendedNamespaceContext namespaceContext,
            SerializationOptions options,
            Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
        this.options = options;
    }

    @Override
    public SerializationOptions getSerializationOptions() {
        return options;
    }

    public boolean isByteOrderMark() {
        // A flag getter, so it returns a plain boolean and not a String.
        return SerializationOptionsUtil.isTrue(options, SerializationOptions.BYTE_ORDER_MARK);
    }

    /**
     * A set of qualified names, read as one value from the single CDATA_SECTION_ELEMENTS key.
     */
    public Set<QName> getCDATASectionElements() {
        return SerializationOptionsUtil.getQNameSet(options, SerializationOptions.CDATA_SECTION_ELEMENTS);
    }

    public String getDoctypePublic() {
        return SerializationOptionsUtil.getString(options, SerializationOptions.DOCTYPE_PUBLIC);
    }

    public String getDoctypeSystem() {
        return SerializationOptionsUtil.getString(options, SerializationOptions.DOCTYPE_SYSTEM);
    }

    public String getEncoding() {
        return SerializationOptionsUtil.getString(options, SerializationOptions.ENCODING);
    }

    public boolean isEscapeURIAttributes() {
        return SerializationOptionsUtil.isTrue(options, SerializationOptions.ESCAPE_URI_ATTRIBUTES);
    }

    public boolean isIncludeContentType() {
        return SerializationOptionsUtil.isTrue(options, SerializationOptions.INCLUDE_CONTENT_TYPE);
    }

    public boolean isIndent() {
        return SerializationOptionsUtil.isTrue(options, SerializationOptions.INDENT);
    }

    public String getMediaType() {
        return SerializationOptionsUtil.getString(options, SerializationOptions.MEDIA_TYPE);
    }

    public QName getMethod() {
        // Returned as a QName instead of a String, unlike the other text-valued settings.
        return SerializationOptionsUtil.getQName(options, SerializationOptions.METHOD);
    }

    public String getNormalizationForm() {
        return SerializationOptionsUtil.getString(options, SerializationOptions.NORMALIZATION_FORM);
    }

    public boolean isOmitXMLDeclaration() {
        return SerializationOptionsUtil.isTrue(options, SerializationOptions.OMIT_XML_DECLARATION);
    }

    public String getStandalone() {
        // Uses getStandalone instead of getString, although the result is still a String.
        return SerializationOptionsUtil.getStandalone(options, SerializationOptions.STANDALONE);
    }

    public boolean isUndeclarePrefixes() {
        return SerializationOptionsUtil.isTrue(options, SerializationOptions.UNDECLARE_PREFIXES);
    }

    public String getVersion() {
        return SerializationOptionsUtil.getString(options, SerializationOptions.VERSION);
    }
}
