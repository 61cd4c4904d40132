/*
 * Wraps any object as store data, tagged application/x-java-serialized-object unless another MIME
 * type is given. XDBStore.retrieve returns this type for a blob read back as an object.
 */
package com.emc.documentum.xml.dds.persistence.data;

import com.emc.documentum.xml.dds.persistence.Data;

/**
 * Object content (MIME type application/x-java-serialized-object unless given).
 */
public class ObjectData implements Data<Object> {

    private final Object content;
    private final String mimeType;

    public ObjectData(Object content) {
        this(content, "application/x-java-serialized-object");
    }

    public ObjectData(Object content, String mimeType) {
        this.content = content;
        this.mimeType = mimeType;
    }

    public Object content() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }
}
