/*
 * Wraps an input stream as store data with a MIME type, which is application/octet-stream when
 * none is given. The stream is handed out as it is; this class never reads or closes it.
 */
package com.emc.documentum.xml.dds.persistence.data;

import com.emc.documentum.xml.dds.persistence.Data;

import java.io.InputStream;

/**
 * InputStream content (MIME type application/octet-stream unless given).
 */
public class InputStreamData implements Data<InputStream> {

    private final InputStream content;
    private final String mimeType;

    public InputStreamData(InputStream content) {
        this(content, "application/octet-stream");
    }

    public InputStreamData(InputStream content, String mimeType) {
        this.content = content;
        this.mimeType = mimeType;
    }

    public InputStream content() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }
}
