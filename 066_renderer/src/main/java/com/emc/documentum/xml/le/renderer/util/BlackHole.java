package com.emc.documentum.xml.le.renderer.util;

import java.io.OutputStream;

/**
 * An output stream that discards everything written to it.
 */
public class BlackHole extends OutputStream {

    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
    }
}
