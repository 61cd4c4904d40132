/*
 * Holds written bytes in memory up to a fixed limit. After that it stops taking data and can
 * append "..." to mark the cut. Once it has overflowed, every later write is dropped until reset
 * clears both the buffer and the flag.
 */
package com.emc.documentum.rest.common;

import java.io.ByteArrayOutputStream;

public class BoundedByteArrayOutputStream extends ByteArrayOutputStream {
    private final int limit;
    private final boolean appendOverflowFlag;

    private boolean overflowed;

    private static final byte[] OVERFLOW_FLAG = "...".getBytes();

    public BoundedByteArrayOutputStream(int limit) {
        this(limit, true);
    }

    public BoundedByteArrayOutputStream(int limit, boolean appendOverflowFlag) {
        this.limit = limit;
        this.appendOverflowFlag = appendOverflowFlag;
    }


    @Override
    public synchronized void write(int b) {
        if (!isOverflowed()) {
            // The single-byte path overflows only when a byte arrives while the buffer is already
            // full. That byte is discarded.
            if (size() == limit) {
                if (appendOverflowFlag) { // mark the output as truncated
                    super.write(OVERFLOW_FLAG, 0, OVERFLOW_FLAG.length);
                }
                overflowed = true;
            } else {
                super.write(b);
            }
        }
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        if (!isOverflowed()) {
            if (size() + len > limit) {
                // Copies only what still fits. With limit 10, size 8 and len 5, two bytes are
                // written and then the marker follows.
                super.write(b, off, limit - size());
                if (appendOverflowFlag) { // mark the output as truncated
                    super.write(OVERFLOW_FLAG, 0, OVERFLOW_FLAG.length);
                }

                overflowed = true;
            } else {
                super.write(b, off, len);
            }
        }
    }

    @Override
    public synchronized void reset() {
        super.reset();
        overflowed = false;
    }

    public boolean isOverflowed() {
        return overflowed;
    }
}
