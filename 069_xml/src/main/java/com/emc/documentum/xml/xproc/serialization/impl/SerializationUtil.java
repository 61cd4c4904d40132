/*
 * Holds the four output method names as QNames in no namespace, plus static helpers that return a
 * new SerializerImpl and a new SerializationOptionsImpl on every call.
 */
package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;

import javax.xml.namespace.QName;

/**
 * The output methods and the default serializer.
 */
public final class SerializationUtil {

    /**
     * Compared with equals against the method option, as SerializerImpl.newPipeline does for text.
     */
    public static final QName METHOD_XML = new QName("xml");
    public static final QName METHOD_HTML = new QName("html");
    public static final QName METHOD_XHTML = new QName("xhtml");
    public static final QName METHOD_TEXT = new QName("text");

    private SerializationUtil() {
    }

    public static Serializer getSerializer() {
        return new SerializerImpl();
    }

    public static SerializationOptions getDefaultSerializationOptions() {
        return new SerializationOptionsImpl();
    }
}
