/*
 * Adapts any InputStream, such as a body held in memory, to the servlet stream type by forwarding
 * each read, available and close call to it.
 */
package com.emc.documentum.rest.http.stream;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

/**
 * Presents a plain input stream as a servlet input stream.
 */
public class ServletInputStreamWrapper extends ServletInputStream {
    private final InputStream in;

    public ServletInputStreamWrapper(InputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    /**
     * Forwarded so that bulk reads stay bulk instead of falling back to the base class's
     * byte-by-byte loop.
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
