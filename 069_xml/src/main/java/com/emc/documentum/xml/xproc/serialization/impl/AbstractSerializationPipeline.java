/*
 * Base for serialization pipelines. The constructor reads every option once into final fields,
 * applies defaults, lets the subclass validate through checkOptions, and only then initializes the
 * shared OutputEncoder with the chosen encoding. Subclasses then receive document, element,
 * attribute, comment, processing-instruction and character events and write through
 * getOutputEncoder. Null options mean that every field takes its default.
 */
package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.serialization.SerializationOptions;

import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Receives the document as events and writes it through an output encoder. The option
 * values are read once, at construction; unset options take their defaults.
 */
public abstract class AbstractSerializationPipeline implements SerializationPipeline {

    /**
     * byte-order-mark and standalone keep the raw option value, so null (unset) stays distinct
     * from any given value.
     */
    protected final Object soByteOrderMark;
    protected final Set<QName> soCDATASectionElements;
    protected final String soDoctypePublic;
    protected final String soDoctypeSystem;
    protected final String soEncoding;
    protected final boolean soEscapeURIAttributes;
    protected final boolean soIncludeContentType;
    protected final boolean soIndent;
    protected final String soMediaType;
    protected final QName soMethod;
    protected final String soNormalizationForm;
    protected final boolean soOmitXMLDeclaration;
    protected final Object soStandalone;
    protected final boolean soUndeclarePrefixes;
    protected final String soVersion;

    private final OutputEncoder encoder;

    /**
     * A null encoder fails at once, before any option is read.
     */
    protected AbstractSerializationPipeline(SerializationOptions options, OutputEncoder encoder) {
        if (encoder == null) {
            throw new NullPointerException("<null> encoder");
        }
        this.encoder = encoder;
        soByteOrderMark = value(options, SerializationOptions.BYTE_ORDER_MARK);
        // Null when no options are given; otherwise whatever getQNameSet returns for the
        // parameter.
        soCDATASectionElements = options == null ? null
            : SerializationOptionsUtil.getQNameSet(options, SerializationOptions.CDATA_SECTION_ELEMENTS);
        soDoctypePublic = string(options, SerializationOptions.DOCTYPE_PUBLIC, null);
        soDoctypeSystem = string(options, SerializationOptions.DOCTYPE_SYSTEM, null);
        // Unset values default here: encoding to "UTF-8" and, further down, version to "1.0".
        soEncoding = string(options, SerializationOptions.ENCODING, "UTF-8");
        soEscapeURIAttributes = SerializationOptionsUtil.isTrue(
            value(options, SerializationOptions.ESCAPE_URI_ATTRIBUTES));
        Object includeContentType = value(options, SerializationOptions.INCLUDE_CONTENT_TYPE);
        // An unset include-content-type counts as true without consulting isTrue; a given value
        // goes through isTrue.
        soIncludeContentType = includeContentType == null
            || SerializationOptionsUtil.isTrue(includeContentType);
        soIndent = SerializationOptionsUtil.isTrue(value(options, SerializationOptions.INDENT));
        soMediaType = string(options, SerializationOptions.MEDIA_TYPE, null);
        QName method = options == null ? null
            : SerializationOptionsUtil.getQName(options, SerializationOptions.METHOD);
        // A missing method option selects the xml output method.
        soMethod = method == null ? SerializationUtil.METHOD_XML : method;
        soNormalizationForm = string(options, SerializationOptions.NORMALIZATION_FORM, null);
        soOmitXMLDeclaration = SerializationOptionsUtil.isTrue(
            value(options, SerializationOptions.OMIT_XML_DECLARATION));
        soStandalone = value(options, SerializationOptions.STANDALONE);
        soUndeclarePrefixes = SerializationOptionsUtil.isTrue(
            value(options, SerializationOptions.UNDECLARE_PREFIXES));
        soVersion = string(options, SerializationOptions.VERSION, "1.0");
        // This runs during superclass construction, so an overriding checkOptions sees these
        // fields set but its own subclass fields not yet assigned.
        checkOptions();
        // The encoder is initialized only after the checks, so a rejected combination stops
        // construction before init is called.
        encoder.init(soEncoding);
    }

    /**
     * Returns null for every name when options is null.
     */
    private static Object value(SerializationOptions options, QName name) {
        return options == null ? null : options.getOption(name);
    }

    /**
     * Falls back to dflt both when options is null and when the option has no string value.
     */
    private static String string(SerializationOptions options, QName name, String dflt) {
        String value = options == null ? null : SerializationOptionsUtil.getString(options, name);
        return value == null ? dflt : value;
    }

    /**
     * The same encoder that was initialized in the constructor; subclasses write all output
     * through it.
     */
    protected OutputEncoder getOutputEncoder() {
        return encoder;
    }

    /**
     * Rejects option combinations the pipeline cannot serialize.
     */
    protected abstract void checkOptions();

    public abstract void startDocument();

    public abstract void endDocument();

    public abstract void startElement(String uri, String localName, String name);

    public abstract void endElement(String uri, String localName, String name);

    public abstract void attribute(String uri, String localName, String name, String value);

    public abstract void processingInstruction(String target, String data);

    public abstract void comment(char[] chars, int start, int length);

    public abstract void characters(char[] chars, int start, int length);
}
