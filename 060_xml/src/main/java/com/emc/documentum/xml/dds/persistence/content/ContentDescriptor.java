package com.emc.documentum.xml.dds.persistence.content;

/**
 * How a container's content is to be stored and read back.
 */
public interface ContentDescriptor {

    String getMimeType();
}
