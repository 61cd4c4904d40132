package com.emc.documentum.xml.xproc.util.impl;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * A Writer that invisibly wraps a growable cyclic char buffer and supports
 * reading from the buffer as fast as it is written, mimicking an asychronous
 * connection between a Writer and a Reader.
 */
public final class ReadableWriter extends Writer {

    private final CyclicCharBuffer cyclicBuffer;

    private final ReadableWriterReader reader = new ReadableWriterReader();

    public ReadableWriter() {
        this.cyclicBuffer = new CyclicCharBuffer();
    }

    public ReadableWriter(int initialBufferSize) {
        this.cyclicBuffer = new CyclicCharBuffer(initialBufferSize);
    }

    public boolean isRewindable() {
        return reader.isRewindable();
    }

    public void setRewindable(boolean rewindable) {
        reader.setRewindable(rewindable);
    }

    public void rewind() throws IOException {
        reader.rewind();
    }

    public Reader getReader() {
        return reader;
    }
    
    /**
     * close and flush do nothing; writing and reading keep working after close.
     */
    public void close() throws IOException {
    }
    
    public void flush() throws IOException {
    }

    public void write(int c) throws IOException {
        synchronized (this) {
            cyclicBuffer.write(c);
        }
    }

    public void write(char[] b, int offset, int len) throws IOException {
        synchronized (this) {
            cyclicBuffer.write(b, offset, len);
        }
    }
    
    /**
     * Reads lock the outer instance, the monitor write uses too. They never wait: once buffered
     * chars run out they return -1, even if more is written later.
     */
    private final class ReadableWriterReader extends Reader {

        /**
         * When true, reads only advance readPointer so rewind() can replay the data. Otherwise
         * reads discard what they return.
         */
        private boolean rewindable;

        private int readPointer;

        /**
         * True while readPointer sits at the oldest buffered char and nothing has been read since,
         * so readPointer == dataEnd with data present means a full buffer rather than an empty one.
         */
        private boolean atStart;

        public void close() {
        }

        public int read() throws IOException {
            synchronized (ReadableWriter.this) {
                if (cyclicBuffer.size() == 0) {
                    return -1;
                }

                char[] buffer;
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
                    // chars are unsigned, so no mask is needed to keep data apart from -1.
                    return res;
                } else {
                    buffer = cyclicBuffer.getBuffer();
                    int res = buffer[cyclicBuffer.getDataStart()];
                    cyclicBuffer.discard(1);
                    return res;
                }
            }
        }

        public int read(char[] b, int off, int len) throws IOException {
            synchronized (ReadableWriter.this) {
                if (b == null) {
                    throw new NullPointerException();
                }
                if (len == 0) {
                    return 0;
                }
                if (off < 0 || len < 0 || (off + len) > b.length) {
                    throw new IndexOutOfBoundsException();
                }

                // Checked before comparing rp and de, since rp == de with data present means empty
                // when rewindable but full otherwise.
                if (cyclicBuffer.size() == 0) {
                    return -1;
                }
                final int rp = rewindable? readPointer: cyclicBuffer.getDataStart();
                final int de = cyclicBuffer.getDataEnd();

                char[] buffer = cyclicBuffer.getBuffer();

                // desiredLength is the requested length, adjusted by availability
                // of chars subsequent to the readPointer

                // firstBlockSize is how many chars to read from the readPointer
                // before wrapping around
                int desiredLength, firstBlockSize;
                if (rp == de) {
                    // rp catches up with de; nothing is left (rewindable, once reading has begun)
                    // or the whole buffer is filled
                    if (rewindable && !atStart) {
                        return -1;
                    }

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

                // Wrapped read, e.g. buffer size 8, rp 5, de 3, len 4: firstBlockSize 3 copies
                // indexes 5..7, then 1 char from index 0.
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

        public boolean isRewindable() {
            return rewindable;
        }

        /**
         * Enabling restarts reading at the oldest buffered char. Disabling drops readPointer, so
         * chars read in rewindable mode are read again.
         */
        public void setRewindable(boolean rewindable) {
            synchronized (ReadableWriter.this) {
                this.rewindable = rewindable;
                if (rewindable) {
                    readPointer = cyclicBuffer.getDataStart();
                    atStart = true;
                }
            }
        }

        public void rewind() throws IOException {
            synchronized (ReadableWriter.this) {
                if (!rewindable) {
                    throw new IOException("Cannot rewind a non-rewindable buffer");
                }
                readPointer = cyclicBuffer.getDataStart();
                atStart = true;
            }
        }
    }
}
