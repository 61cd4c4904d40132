package com.emc.documentum.xml.gwt.client;

import java.util.LinkedList;
import java.util.List;

/**
 * Various string utilities. Note that some of these methods do not work correctly on
 * non-ASCII characters.
 */
public final class StringUtils {
    /**
     * Tells if a string is empty, meaning null, of zero length or only composed of white spaces.
     * @param string string to test
     * @return <code>true</code> if the string is empty
     */
    public static boolean isEmpty(final String string) {
        // The trim check makes whitespace-only strings count as empty.
        return string == null || string.isEmpty() || string.trim().isEmpty();
    }

    /**
     * Strips a region of a string between two markers from the outside boundaries. This
     * implementation does not support nested markers.
     * If the terminator is not found after the offset, the buffer is returned up to that
     * moment.
     * @param string source string
     * @param begin opening marker
     * @param end closing marker
     * @return buffer with excised areas
     */
    public static String stripBetween(final String string, final String begin, final String end) {
        final int beginLength = begin.length();
        final int endLength = end.length();
        final StringBuilder buffer = new StringBuilder(string.length());
        int position = 0;
        int index = string.indexOf(begin, position);
        while (index >= 0) {
            buffer.append(string.substring(position, index));
            // The closing marker is searched only after the opening marker. For example,
            // stripBetween("a<!--x-->b", "<!--", "-->") gives "ab".
            position = string.indexOf(end, index + beginLength);
            if (position < 0) {
                // An unterminated region drops everything from its opening marker onward, so "a[b"
                // with markers "[" and "]" gives "a".
                return buffer.toString();
            }
            position += endLength;
            index = string.indexOf(begin, position);
        }
        // A position of 0 means no marker was found and the whole string is kept. A position at
        // the end means nothing follows the last closing marker.
        if (position == 0) {
            buffer.append(string);
        } else if (position < string.length()) {
            buffer.append(string.substring(position, string.length()));
        }
        return buffer.toString();
    }

    /**
     * Splits a string at spaces and returns the tokens as a list. The first character of each
     * token is taken as is, so leading spaces form a token of their own. For example, the
     * string {@code "   abc"} is split in the tokens {@code " "}, {@code "abc"}.
     * @param string source string
     * @return list of tokens
     * @see Character#isSpace(char)
     */
    public static List<String> splitAtSpaces(final String string) {
        final List<String> tokens = new LinkedList<String>();
        splitAtSpaces(string, tokens);
        return tokens;
    }

    /**
     * Splits a string at spaces and returns the tokens in a list.
     * @param string source string
     * @param tokens collection to append tokens to
     * @see #splitAtSpaces(String)
     */
    public static void splitAtSpaces(final String string, final List<String> tokens) {
        final int length = string.length();
        for (int begin = 0; begin < length;) {
            int end = begin + 1;
            while (end < length && !Character.isSpace(string.charAt(end))) {
                end++;
            }
            tokens.add(string.substring(begin, end));
            begin = end;
            // Whole runs of spaces are skipped, so "a   b" gives "a" and "b" with no empty tokens.
            while (begin < length && Character.isSpace(string.charAt(begin))) {
                begin++;
            }
        }
    }

    /**
     * Splits a string with a given delimiter. This operation delegates to the
     * {@link #split(String, char, int) three arguments version} with a maximum of 0 elements,
     * which removes the word limitation.
     * @param string source string
     * @param separator separator character
     * @return list of non-separator tokens
     * @see #split(String, char, int)
     */
    public static List<String> split(final String string, final char separator) {
        return split(string, separator, 0);
    }

    /**
     * Splits a string with a given delimiter.
     * @param string source string
     * @param separator separator character
     * @param count maximum number of elements (0 means infinite)
     * @return list of non-separator tokens
     */
    public static List<String> split(final String string, final char separator, final int count) {
        final List<String> tokens = new LinkedList<String>();
        split(string, separator, count, tokens);
        return tokens;
    }

    /**
     * Splits a string with a given delimiter.
     * @param string source string
     * @param separator separator character
     * @param count maximum number of elements (0 means infinite)
     * @param tokens collection to append tokens to
     * @see #split(String, char, int)
     */
    public static void split(final String string, final char separator, final int count,
            final List<String> tokens) {
        final int length = string.length();
        int begin = 0;
        int n = 0;
        // Leading separator runs are skipped here, and later ones in the loop, so split("//a//b",
        // '/') gives "a" and "b".
        while (begin < length && string.charAt(begin) == separator) {
            begin++;
        }
        while (begin < length) {
            int end;
            // The count-th token takes the rest of the string, separators included. For example,
            // split("a/b/c", '/', 2) gives "a" and "b/c".
            if (count > 0 && ++n == count) {
                end = length;
            } else {
                end = begin + 1;
                while (end < length && string.charAt(end) != separator) {
                    end++;
                }
            }
            tokens.add(string.substring(begin, end));
            begin = end;
            while (begin < length && string.charAt(begin) == separator) {
                begin++;
            }
        }
    }

    /**
     * Only the low 8 bits of each char are kept. 'A' becomes 0x41, and chars above 0xFF lose their
     * high byte.
     */
    public static byte[] toBytes(final String string) {
        final int length = string.length();
        final byte[] buffer = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            buffer[i] = (byte) string.charAt(i);
        }
        return buffer;
    }

    public static String toHexString(final byte[] buffer) {
        final StringBuilder str = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            // Each byte yields two lowercase digits, high nibble first, so byte 0x3F gives "3f".
            for (int number = (buffer[i] >>> 4) & 0xF, j = 0;;) {
                if (0 <= number && number <= 9) {
                    str.append((char) ('0' + number));
                } else {
                    str.append((char) ('a' + (number - 10)));
                }
                if (j++ < 1) {
                    number = buffer[i] & 0xF;
                } else {
                    break;
                }
            }
        }
        return str.toString();
    }

    public static byte[] fromHexString(final String str) {
        // Pairs are read from the end. With an odd length the first character is left out, so
        // "abc" gives the single byte 0xbc. A non-hex digit throws NumberFormatException.
        final byte[] buffer = new byte[str.length() >> 1];
        for (int i = str.length() - 2; i >= 0; i -= 2) {
            buffer[i >> 1] =
                    (byte) ((Integer.parseInt(str.substring(i, i + 1), 16) << 4)
                            | Integer.parseInt(str.substring(i + 1, i + 2), 16));
        }
        return buffer;
    }

    public static String toString(final byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length);
        for (final byte c : bytes) {
            // Bytes are widened with sign extension. 0x00 to 0x7F map to the same chars, and 0x80
            // and above map to chars 0xFF80 to 0xFFFF.
            builder.append((char) c);
        }
        return builder.toString();
    }

    /**
     * Never instantiate, contains static utility methods.
     */
    private StringUtils() {
    }
}
