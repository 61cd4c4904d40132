package com.emc.documentum.xml.xproc.util.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An OutputStream that invisibly wraps a growable cyclic byte buffer and
 * supports reading from the buffer as fast as it is written, mimicking an
 * asychronous connection between an OutputStream and an InputStream.
 */
public final class ReadableOutputStream extends OutputStream {

    private final CyclicByteBuffer cyclicBuffer;

    private final ReadableOSInputStream in = new ReadableOSInputStream();

    public ReadableOutputStream() {
        this.cyclicBuffer = new CyclicByteBuffer();
    }

    public ReadableOutputStream(int initialBufferSize) {
        this.cyclicBuffer = new CyclicByteBuffer(initialBufferSize);
    }

    public boolean isRewindable() {
        return in.isRewindable();
    }

    public void setRewindable(boolean rewindable) {
        in.setRewindable(rewindable);
    }

    public void rewind() throws IOException {
        in.rewind();
    }

    public InputStream getInputStream() {
        return in;
    }

    @Override
    public void write(int c) throws IOException {
        synchronized (this) {
            cyclicBuffer.write(c);
        }
    }

    @Override
    public void write(byte[] b, int offset, int len) throws IOException {
        synchronized (this) {
            cyclicBuffer.write(b, offset, len);
        }
    }

    /**
     * Reads lock the outer instance, the same monitor write uses, so reader and writer threads see
     * consistent buffer pointers. Reads never wait: once buffered data runs out they return -1,
     * even if more is written later.
     */
    private final class ReadableOSInputStream extends InputStream {

        /**
         * When true, reads only advance readPointer and leave data in the buffer so rewind() can
         * replay it. Otherwise reads discard what they return.
         */
        private boolean rewindable;

        private int readPointer;

        /**
         * True while readPointer sits at the oldest buffered byte and nothing has been read since,
         * so readPointer == dataEnd with data present means a full buffer rather than an empty one.
         */
        private boolean atStart;

        /**
         * size() is checked first because rp == de alone is ambiguous. With data present it means
         * nothing left when rewindable but a full buffer otherwise.
         */
        public int available() throws IOException {
            synchronized (ReadableOutputStream.this) {
                if (cyclicBuffer.size() == 0) {
                    return 0;
                }

                final int rp = rewindable? readPointer: cyclicBuffer.getDataStart();
                final int de = cyclicBuffer.getDataEnd();
                if (rp == de) {
                    // rp catches up with de; nothing is left (rewindable, once reading has begun)
                    // or the whole buffer is filled
                    return rewindable && !atStart? 0: cyclicBuffer.getBufferSize();
                } else if (rp < de) {
                    // whole buffer contiguous
                    return de - rp;
                } else {
                    // de goes past empty and catches up with rp
                    return cyclicBuffer.getBufferSize() - rp + de;
                }
            }
        }

        public int read() throws IOException {
            synchronized (ReadableOutputStream.this) {
                if (cyclicBuffer.size() == 0) {
                    return -1;
                }

                byte[] buffer;
                if (rewindable) {
                    if (readPointer == cyclicBuffer.getDataEnd() && !atStart) {
                        return -1;
                    }
                    atStart = false;

                    buffer = cyclicBuffer.getBuffer();
                    int res = buffer[readPointer];
                    readPointer ++;
                    if (readPointer >= buffer.length) {
                        readPointer = 0;
                    }
                    // Masks the sign-extended byte so data is 0..255 and never collides with -1.
                    return res & 0xFF;
                } else {
                    buffer = cyclicBuffer.getBuffer();
                    int res = buffer[cyclicBuffer.getDataStart()];
                    cyclicBuffer.discard(1);
                    return res & 0xFF;
                }
            }
        }

        public int read(byte[] b, int off, int len) throws IOException {
            synchronized (ReadableOutputStream.this) {
                if (b == null) {
                    throw new NullPointerException();
                }
                if (len == 0) {
                    return 0;
                }
                if (off < 0 || len < 0 || (off + len) > b.length) {
                    throw new IndexOutOfBoundsException();
                }

                if (cyclicBuffer.size() == 0) {
                    return -1;
                }
                final int rp = rewindable? readPointer: cyclicBuffer.getDataStart();
                final int de = cyclicBuffer.getDataEnd();

                byte[] buffer = cyclicBuffer.getBuffer();

                // desiredLength is the requested length, adjusted by availability
                // of bytes subsequent to the readPointer

                // firstBlockSize is how many bytes to read from the readPointer
                // before wrapping around
                int desiredLength, firstBlockSize;
                if (rp == de) {
                    // rp catches up with de; nothing is left (rewindable, once reading has begun)
                    // or the whole buffer is filled
                    if (rewindable && !atStart) {
                        return -1;
                    }

                    // Full buffer: at most one buffer length, starting at rp and
                    // wrapping at the array end.
                    desiredLength = Math.min(len, buffer.length);
                    firstBlockSize = buffer.length - rp;
                } else if (rp < de) {
                    // whole buffer contiguous
                    desiredLength = Math.min(len, de - rp);
                    firstBlockSize = desiredLength;
                } else {
                    // de goes past empty and catches up with rp
                    desiredLength = Math.min(len, cyclicBuffer.getBufferSize() - rp + de);
                    firstBlockSize = buffer.length - rp;
                }

                // Wrapped read, e.g. buffer size 8, rp 6, de 2, len 10: desiredLength is 8 - 6 + 2
                // = 4. firstBlockSize 2 copies indexes 6..7, then 2 more from index 0.
                if (firstBlockSize < desiredLength) {
                    System.arraycopy(buffer, rp, b, off, firstBlockSize);
                    System.arraycopy(buffer, 0, b, off + firstBlockSize, desiredLength - firstBlockSize);
                } else {
                    System.arraycopy(buffer, rp, b, off, desiredLength);
                }

                if (rewindable) {
                    atStart = false;
                    readPointer += desiredLength;
                    if (readPointer >= buffer.length && readPointer != de) {
                        readPointer -= buffer.length;
                    }
                } else {
                    cyclicBuffer.discard(desiredLength);
                }
                return desiredLength;
            }
        }

        public long skip(long n) throws IOException {
            synchronized (ReadableOutputStream.this) {
                if (n <= 0) {
                    return 0;
                }
                final int available = available();

                // Clamped before the cast, so a long beyond int range cannot overflow.
                final int skipped = n > available ? available: (int) n;

                if (rewindable) {
                    atStart = false;
                    readPointer += skipped;
                    final int bufferLength = cyclicBuffer.getBufferSize();
                    if (readPointer >= bufferLength && readPointer != cyclicBuffer.getDataEnd()) {
                        readPointer -= bufferLength;
                    }
                } else {
                    cyclicBuffer.discard(skipped);
                }
                return skipped;
            }
        }

        public boolean isRewindable() {
            return rewindable;
        }

        /**
         * Enabling restarts reading at the oldest buffered byte. Disabling drops readPointer, so
         * bytes read in rewindable mode are read again from the data start.
         */
        public void setRewindable(boolean rewindable) {
            synchronized (ReadableOutputStream.this) {
                this.rewindable = rewindable;
                if (rewindable) {
                    readPointer = cyclicBuffer.getDataStart();
                    atStart = true;
                }
            }
        }

        /**
         * Replays from the data start, which is everything not yet discarded by non-rewindable
         * reads.
         */
        public void rewind() throws IOException {
            synchronized (ReadableOutputStream.this) {
                if (!rewindable) {
                    throw new IOException("Cannot rewind a non-rewindable buffer");
                }
                readPointer = cyclicBuffer.getDataStart();
                atStart = true;
            }
        }
    }
}
