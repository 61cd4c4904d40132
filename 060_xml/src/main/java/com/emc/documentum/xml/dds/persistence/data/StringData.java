/*
 * Wraps text as store data, tagged application/xml unless another MIME type is given.
 * XDBStore.retrieve returns a stored document's serialized text in this type.
 */
package com.emc.documentum.xml.dds.persistence.data;

import com.emc.documentum.xml.dds.persistence.Data;

/**
 * String content (MIME type application/xml unless given).
 */
public class StringData implements Data<String> {

    private final String content;
    private final String mimeType;

    public StringData(String content) {
        this(content, "application/xml");
    }

    public StringData(String content, String mimeType) {
        this.content = content;
        this.mimeType = mimeType;
    }

    public String content() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }
}
