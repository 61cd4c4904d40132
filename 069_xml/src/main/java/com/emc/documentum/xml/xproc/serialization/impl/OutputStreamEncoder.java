package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.serialization.SerializationException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * Encodes characters one at a time with a strict CharsetEncoder and writes the bytes to the
 * wrapped stream. An unmappable or malformed character raises SerializationException instead of
 * being replaced. Every method but init needs init to have been called first.
 */
public class OutputStreamEncoder implements OutputEncoder {

    private static final int DEFAULT_BUFFER_SIZE = 1024;

    private final OutputStream os;
    private Encoder encoder;

    /**
     * A stream that is already a BufferedOutputStream is used as is; any other stream gets a
     * 1024-byte buffer, so bytes may stay unwritten until close flushes them.
     */
    public OutputStreamEncoder(OutputStream os) {
        // We will do buffering and flushing as necessary.
        this.os = (os instanceof BufferedOutputStream) ? os
                : new BufferedOutputStream(os, DEFAULT_BUFFER_SIZE);
    }

    private void checkInitialized() {
        if (encoder == null)
            throw new SerializationException(SerializationException.GENERAL_ERROR, "Encoder not inititialized");
    }

    // ---------- Implementation of OutputEncoder ----------

    @Override
    public synchronized void init(String encoding) {
        // Calling init again replaces the encoder and drops any state the previous one held.
        this.encoder = new Encoder(encoding);
    }

    @Override
    public synchronized boolean canEncode(char ch) {
        checkInitialized();
        return encoder.canEncode(ch);
    }

    @Override
    public synchronized boolean canEncode(CharSequence chars) {
        checkInitialized();
        return encoder.canEncode(chars);
    }

    @Override
    public synchronized void encode(CharSequence chars) {
        checkInitialized();
        encoder.encode(chars);
    }

    @Override
    public synchronized void encode(char ch) {
        checkInitialized();
        encoder.encode(ch);
    }

    @Override
    public synchronized void encode(char[] chars, int start, int length) {
        checkInitialized();
        encoder.encode(chars, start, length);
    }

    @Override
    public synchronized void outputByte(int b) {
        checkInitialized();
        encoder.outputByte(b);
    }

    @Override
    public synchronized void close() {
        checkInitialized();
        encoder.close();
        // Cleared before the flush, so after close every call except init fails with
        // GENERAL_ERROR, even when the flush throws.
        encoder = null;
        try {
            // We never close the stream; just flush.
            os.flush();
        } catch (IOException ioe) {
            throw new SerializationException(SerializationException.IO_ERROR, ioe);
        }
    }

    // ---------- Private ----------

    private final class Encoder implements OutputEncoder {

        private final CharsetEncoder chEncoder;
        /** Checks characters apart from chEncoder, which may be in the middle of encoding. */
        private final CharsetEncoder checkEncoder;
        private final char[] charBufferBackingArray = new char[2];
        private final CharBuffer charBuffer = CharBuffer.wrap(charBufferBackingArray, 0, 0);
        /**
         * The output buffer only ever holds the bytes of one character, because processCoderResult
         * drains and clears it after every encode call.
         */
        private final byte[] byteBufferBackingArray = new byte[16];
        private final ByteBuffer byteBuffer = ByteBuffer.wrap(byteBufferBackingArray);

        public Encoder(String encoding) {
            /* Character Encoding. Processors must recognize the values listed
             * in the subcomponents of [ISO/IEC 10646]. This recommendation
             * makes no requirements as to which of these is to be supported.
             * Processors must signal an error if they encounters a character
             * that is not supported or representable in the encoding specified.
             *
             * Hence we don't do any substitution characters; an encoding failure
             * causes an exception.
             */
            Charset charset;
            try {
                charset = Charset.forName(encoding);
            } catch (IllegalArgumentException iae) {
                // Unknown encoding.
                throw new SerializationException(SerializationException.SESU0007, iae);
            }
            try {
                this.chEncoder = charset.newEncoder();
                this.checkEncoder = charset.newEncoder();
            } catch (UnsupportedOperationException uoe) {
                throw new SerializationException(SerializationException.SESU0007, uoe);
            }
        }

        // ----- Implementation of OutputEncoder -----
        @Override
        public void init(String encoding) {
            // Do nothing; encoding provided in constructor.
        }

        @Override
        public boolean canEncode(char ch) {
            return chEncoder.canEncode(ch);
        }

        @Override
        public boolean canEncode(CharSequence chars) {
            return checkEncoder.canEncode(chars);
        }

        @Override
        public void encode(CharSequence chars) {
            if (chars != null) {
                for (int i = 0, length = chars.length(); i < length; i++) {
                    char ch = chars.charAt(i);
                    encode(ch);
                }
            }
        }

        @Override
        public void encode(char[] chars, int start, int length) {
            if (chars != null) {
                // start and length are not checked against the array; an index past its end throws
                // ArrayIndexOutOfBoundsException. A null array writes nothing.
                for (int i = start, cnt = 0; cnt < length; i++, cnt++) {
                    encode(chars[i]);
                }
            }
        }

        @Override
        public void encode(char ch) {
            // Keep a pending high surrogate left unconsumed by the previous call.
            charBuffer.compact();
            charBuffer.put(ch);
            charBuffer.flip();
            // Note the encoding doesn't flush.
            CoderResult result = chEncoder.encode(charBuffer, byteBuffer, false);
            processCoderResult(result);
        }

        @Override
        public void outputByte(int b) {
            try {
                // Only the low eight bits are written; the mask turns a negative Java byte into
                // 0-255, e.g. (byte) 0xE9, which is -23, becomes 233.
                os.write(b & 0xFF);
            } catch (IOException ioe) {
                throw new SerializationException(SerializationException.IO_ERROR, ioe);
            }
        }

        @Override
        public synchronized void close() {
            // Indicate end of encoding
            CoderResult result = chEncoder.encode(charBuffer, byteBuffer, true);
            processCoderResult(result);
            result = chEncoder.flush(byteBuffer);
            processCoderResult(result);
        }

        // ----- Private Methods -----
        private void processCoderResult(CoderResult result) {
            // Malformed and unmappable results land here, so encoding fails rather than
            // substituting a character.
            if (result.isError()) {
                throw new SerializationException(
                        SerializationException.IO_ERROR, result.toString());
            }
            // Output the bytes. Iterate 'cause byte[] contains bytes and Java
            // doesn't have unsigned bytes.
            for (int i = 0, pos = byteBuffer.position(); i < pos; i++) {
                // Bytes 0 up to position were produced by this call; the clear below makes all 16
                // bytes free for the next character.
                outputByte(byteBufferBackingArray[i]);
            }
            // Update buffer to reflect bytes consumed.
            byteBuffer.clear();
            // If coder underflows, we're done.
            if (result.isUnderflow()) {
                return;
            }
            // If coder overflows we continue on to drain our buffer. If we
            // had more we didn't because it's only one character at a time.
            if (result.isOverflow()) {
                return;
            }
            // We'll never get here.
        }
    }
}
