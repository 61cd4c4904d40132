package com.emc.documentum.xml.dds.util.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A byte buffer written once through its output stream and read any number of times.
 */
public class DistributedByteArray {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public OutputStream getOutputStream() {
        return bytes;
    }

    /** A new stream over everything written so far. */
    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    public long size() {
        return bytes.size();
    }
}
