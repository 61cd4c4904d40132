package com.emc.documentum.xml.dds.persistence.content;

/**
 * Content that is XML: stored parsed, read back as text.
 */
public class XMLContentDescriptor implements ContentDescriptor {

    public String getMimeType() {
        return "application/xml";
    }
}
