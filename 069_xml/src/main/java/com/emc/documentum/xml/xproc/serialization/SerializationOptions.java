/*
 * Names each serialization parameter as a QName in no namespace and declares a store of option
 * values keyed by those names. Callers can ask whether a name and value pair may be set, read a
 * value back, and list the names present.
 */
package com.emc.documentum.xml.xproc.serialization;

import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * The serialization parameters of the XSLT and XQuery Serialization recommendation, as
 * p:serialization names them.
 */
public interface SerializationOptions {

    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares these same keys.
     */
    QName BYTE_ORDER_MARK = new QName("byte-order-mark");
    QName CDATA_SECTION_ELEMENTS = new QName("cdata-section-elements");
    QName DOCTYPE_PUBLIC = new QName("doctype-public");
    QName DOCTYPE_SYSTEM = new QName("doctype-system");
    QName ENCODING = new QName("encoding");
    QName ESCAPE_URI_ATTRIBUTES = new QName("escape-uri-attributes");
    QName INCLUDE_CONTENT_TYPE = new QName("include-content-type");
    QName INDENT = new QName("indent");
    QName MEDIA_TYPE = new QName("media-type");
    QName METHOD = new QName("method");
    QName NORMALIZATION_FORM = new QName("normalization-form");
    QName OMIT_XML_DECLARATION = new QName("omit-xml-declaration");
    QName STANDALONE = new QName("standalone");
    QName UNDECLARE_PREFIXES = new QName("undeclare-prefixes");
    QName USE_CHARACTER_MAPS = new QName("use-character-maps");
    QName VERSION = new QName("version");

    /**
     * Lets a caller test a name and value pair before calling setOption with it.
     */
    boolean canSetOption(QName option, Object value);

    Object getOption(QName optionName);

    Collection<QName> getOptionNames();

    void setOption(QName optionName, Object value);
}
