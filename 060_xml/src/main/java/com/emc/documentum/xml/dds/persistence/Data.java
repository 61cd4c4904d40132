package com.emc.documentum.xml.dds.persistence;

/**
 * Content on its way into or out of a container, with its MIME type.
 */
public interface Data<T> {

    T content();

    String getMimeType();
}
