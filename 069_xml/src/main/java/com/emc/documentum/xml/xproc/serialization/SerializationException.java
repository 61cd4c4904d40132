package com.emc.documentum.xml.xproc.serialization;

import com.emc.documentum.xml.xproc.XProcException;

import javax.xml.namespace.QName;

/**
 * A serialization error. The codes are those of the XSLT and XQuery Serialization
 * recommendation, plus a few of the serializer's own.
 */
public class SerializationException extends XProcException {

    private static final String ERR_NS_URI = "http://www.w3.org/2005/xqt-errors";

    public static final QName GENERAL_ERROR = new QName("SERIALIZATION_ERROR");

    public static final QName IO_ERROR = new QName("SERIALIZATION_IO_ERROR");

    public static final QName NOT_SUPPORTED = new QName("NOT_SUPPORTED");

    public static final QName TYPE_MISMATCH = new QName("TYPE_MISMATCH");

    /** The omit-xml-declaration parameter is true and standalone is not omitted. */
    public static final QName SEPM0009 = new QName(ERR_NS_URI, "SEPM0009", "err");

    /** undeclare-prefixes is true with XML 1.0 output. */
    public static final QName SEPM0010 = new QName(ERR_NS_URI, "SEPM0010", "err");

    /** A serialization parameter has a value the serializer does not accept. */
    public static final QName SEPM0016 = new QName(ERR_NS_URI, "SEPM0016", "err");

    /** A character cannot be represented in the encoding and no character reference is allowed. */
    public static final QName SERE0008 = new QName(ERR_NS_URI, "SERE0008", "err");

    /** The requested encoding is not supported. */
    public static final QName SESU0007 = new QName(ERR_NS_URI, "SESU0007", "err");

    /** The requested normalization form is not supported. */
    public static final QName SESU0011 = new QName(ERR_NS_URI, "SESU0011", "err");

    public SerializationException(QName code) {
        super(code);
    }

    public SerializationException(QName code, String message) {
        super(code, message);
    }

    public SerializationException(QName code, Throwable cause) {
        super(code, cause);
    }
}
