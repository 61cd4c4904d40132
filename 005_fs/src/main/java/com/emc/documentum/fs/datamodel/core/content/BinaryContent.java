/*
 * Holds content as an in-memory byte array, passing format, page and rendition details up to
 * Content and reporting which access paths it supports. The bytes travel in the XML as the Value
 * element, which JAXB encodes as base64 by default.
 */
package com.emc.documentum.fs.datamodel.core.content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Raw binary content.
 */
@XmlType(name = "BinaryContent", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class BinaryContent extends Content {

    /**
     * Used by JAXB when unmarshalling; the bytes stay null until the Value element or setBytes
     * fills them.
     */
    public BinaryContent() {
    }

    public BinaryContent(byte[] bytes, String format) {
        super(format);
        this.bytes = bytes;
    }

    public BinaryContent(byte[] bytes, String format, int pageNumber, String pageModifier, RenditionType renditionType) {
        super(format, pageNumber, pageModifier, renditionType);
        this.bytes = bytes;
    }

    public BinaryContent(byte[] bytes, String format, int pageNumber, String pageModifier,
                                           RenditionType renditionType, ContentIntentModifier intentModifier) {
        super(format, pageNumber, pageModifier, renditionType, intentModifier);
        this.bytes = bytes;
    }
    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    protected String getName() {
        return "BinaryContent";
    }

    @Override
    public boolean canGetAsByteArray() {
        return true;
    }

    @Override
    public boolean canGetAsFile() {
        return true;
    }

    @Override
    public boolean canGetAsUcfPackageInfo() {
        return false;
    }

    /**
     * Returns the held array itself, so changes made to it alter this content.
     */
    @Override
    public byte[] getAsByteArray() {
        return bytes;
    }

    /**
     * Required in the schema, yet the no-argument constructor leaves it null.
     */
    @XmlElement(name = "Value", required = true)
    private byte[] bytes;
}
