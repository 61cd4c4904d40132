package com.emc.documentum.xml.xproc.serialization.impl;

/**
 * The members of OutputEncoder: characters are encoded in the encoding given to init, and
 * bytes (a byte order mark) can be written as they are.
 */
interface BaseOutputEncoder {

    void init(String encoding);

    boolean canEncode(char ch);

    /** Whether the characters, such as a surrogate pair, can be encoded together. */
    boolean canEncode(CharSequence chars);

    void encode(CharSequence chars);

    void encode(char ch);

    void encode(char[] chars, int start, int length);

    void outputByte(int b);

    void close();
}
