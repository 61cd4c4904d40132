package com.emc.documentum.xml.dds.persistence.content;

/**
 * Content that is a Java object: stored with Java serialization, read back as the object.
 */
public class ObjectContentDescriptor implements ContentDescriptor {

    public String getMimeType() {
        return "application/x-java-serialized-object";
    }
}
