/*
 * An OutputStream that keeps written bytes in a growable ring array, so a consumer can drop bytes
 * from the front with discard while writers keep appending at the back. Live data runs from
 * dataStart to dataEnd and, while overlaps is set, wraps past the array end and continues from
 * index 0. Before every write ensureBytesFit either grows the array, copying the live bytes to its
 * front, or reports whether the write must wrap. Every public method synchronizes on the instance;
 * getBuffer returns the internal array itself, which is only meaningful alongside getDataStart,
 * getDataEnd and size and is replaced by a later growth.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.io.IOException;
import java.io.OutputStream;

public final class CyclicBuffer extends OutputStream {

    private static final int DEFAULT_INITIAL_SIZE = 1024 * 16; // 16k
    // grow by a factor of four until 4M, afterwards double the size
    private static final int DEFAULT_FAST_GROWTH_THRESHOLD = 1024 * 1024 * 4; // 4M
    private byte[] buffer;
    private int dataStart;
    private int dataEnd;
    private boolean overlaps; // data wraps around the end of the buffer
    /**
     * Cleared once a grown size passes fastGrowthThreshold and never set again, so growth switches
     * from quadrupling to doubling for good.
     */
    private boolean fastGrowth = true;
    private final int fastGrowthThreshold;

    public CyclicBuffer() {
        this(DEFAULT_INITIAL_SIZE);
    }

    public CyclicBuffer(final int initialSize) {
        this(initialSize, DEFAULT_FAST_GROWTH_THRESHOLD);
    }

    public CyclicBuffer(final int initialSize, final int fastGrowthThreshold) {
        this.buffer = new byte[initialSize];
        this.fastGrowthThreshold = fastGrowthThreshold;
    }

    public synchronized int getDataStart() {
        return this.dataStart;
    }

    public synchronized int getDataEnd() {
        return this.dataEnd;
    }

    /**
     * With a 16-byte array, dataStart 12 and dataEnd 4 wrapped, the size is 4 + (16 - 12) = 8;
     * equal indices mean empty without overlaps and full with them.
     */
    public synchronized int size() {
        if (this.overlaps) {
            return this.dataEnd + (this.buffer.length - this.dataStart);
        } else {
            return this.dataEnd - this.dataStart;
        }
    }

    public synchronized byte[] getBuffer() {
        return this.buffer;
    }

    public synchronized int getBufferSize() {
        return this.buffer.length;
    }

    /**
     * Consumes n bytes from the front; n must lie between 0 and size(). When everything is
     * consumed both indices reset to 0. Example: array 16, start 12, end 4 wrapped, discard 6
     * gives tmp 18, so start becomes 2, overlaps clears and 2 bytes remain.
     */
    public synchronized void discard(final int n) {
        if (n < 0 || n > this.size()) {
            throw new IndexOutOfBoundsException("Cannot discard: " + n + " bytes");
        }
        int tmp = this.dataStart + n;
        if (tmp < this.buffer.length) {
            if (tmp == this.dataEnd && !this.overlaps) {
                this.dataEnd = this.dataStart = 0;
            } else {
                this.dataStart = tmp;
            }
        } else {
            if (tmp == this.dataEnd) {
                this.dataEnd = this.dataStart = 0;
            } else {
                this.dataStart = tmp - buffer.length;
            }
            this.overlaps = false;
        }
    }

    /**
     * Returns true only when the bytes fit but would run past the array end, so the caller must
     * wrap; false means they can be written contiguously at dataEnd. When growth is needed the new
     * size is four times the old (two times after fast growth ends), but at least the requested
     * size: a 16k array holding 10k and receiving 8k grows to 64k.
     */
    private synchronized boolean ensureBytesFit(final int bytes) {
        final int currentSize = this.size();
        final int requestedSize = currentSize + bytes;
        if (requestedSize > buffer.length) {
            final int newSize;
            if (this.fastGrowth) {
                newSize = Math.max(this.buffer.length << 2, requestedSize);
                if (newSize > this.fastGrowthThreshold) {
                    this.fastGrowth = false;
                }
            } else {
                newSize = Math.max(this.buffer.length << 1, requestedSize);
            }
            final byte[] newBuffer = new byte[newSize];
            if (currentSize > 0) {
                // With data present, dataEnd <= dataStart means the data wraps, so the tail block
                // is copied before the head block to leave it linear from index 0.
                if (this.dataEnd <= this.dataStart) {
                    final int firstBlockSize = this.buffer.length - this.dataStart;
                    System.arraycopy(this.buffer, this.dataStart, newBuffer, 0, firstBlockSize);
                    System.arraycopy(this.buffer, 0, newBuffer, firstBlockSize, this.dataEnd);
                    this.overlaps = false;
                } else {
                    System.arraycopy(this.buffer, this.dataStart, newBuffer, 0, currentSize);
                }
            }
            this.dataStart = 0;
            this.dataEnd = currentSize;
            this.buffer = newBuffer;
            return false;
        } else {
            // Only a write that does not currently wrap can reach here with dataEnd + bytes past
            // the array end, since wrapped data lies below dataStart.
            return this.dataEnd + bytes > this.buffer.length;
        }
    }

    @Override
    public synchronized void write(final int c) throws IOException {
        // A true result for one byte means dataEnd equals the array length, so the byte goes to
        // index 0 and the data now wraps.
        if (this.ensureBytesFit(1)) {
            this.buffer[0] = (byte) (c & 0xff);
            this.dataEnd = 1;
            this.overlaps = true;
        } else {
            this.buffer[this.dataEnd] = (byte) (c & 0xff);
            this.dataEnd++;
        }
    }

    @Override
    public synchronized void write(final byte[] b, final int offset, final int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if (len == 0) {
            return;
        } else if (offset < 0 || len < 0 || offset + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        // A wrapping write fills to the array end and puts the rest at index 0: array 16, end 14,
        // len 5 stores 2 bytes at 14 and 15 and 3 at 0 to 2, leaving dataEnd at 3.
        if (this.ensureBytesFit(len)) {
            final int firstBlockSize = this.buffer.length - this.dataEnd;
            System.arraycopy(b, offset, this.buffer, this.dataEnd, firstBlockSize);
            final int secondBlockSize = len - firstBlockSize;
            System.arraycopy(b, offset + firstBlockSize, this.buffer, 0, secondBlockSize);
            this.dataEnd = secondBlockSize;
            this.overlaps = true;
        } else {
            System.arraycopy(b, offset, this.buffer, this.dataEnd, len);
            this.dataEnd += len;
        }
    }

}
