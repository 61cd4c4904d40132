package com.emc.documentum.xml.xproc.util.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * General utility methods.
 */
public final class Util extends BaseUtil {

  /** Private constructor to prevent instantiation. */
  private Util() {
  }
  
  // package access

  static boolean isWhitespace(final char ch) {
    return Character.isWhitespace(ch);
  }

  
  // public access
  
  /**
   * Copies an input stream to an output stream.
   *
   * @param is Input stream.
   * @param os Output stream.
   *
   * @throws IOException If an I/O error occurs.
   */
  public static void copy(InputStream is, OutputStream os)
      throws IOException {
    if (is == null) {
      throw new NullPointerException("<null> is");
    } else if (os == null) {
      throw new NullPointerException("<null> os");
    }
    // Copies in 8192-byte chunks, skipping zero-length reads. Only -1 ends the loop. Neither
    // stream is flushed or closed; the caller owns both.
    byte[] buff = new byte[8192];
    int len = is.read(buff);
    while (len != -1) {
      if (len > 0) {
        os.write(buff, 0, len);
      }
      len = is.read(buff);
    }
  }

  /**
   * Reads a reader into a string.
   *
   * @param reader Reader.
   *
   * @return Returns read reader as a string.
   *
   * @throws IOException If an I/O error occurs.
   */
  public static String read(Reader reader) throws IOException {
    if (reader == null) {
      throw new NullPointerException("<null> reader");
    }

    // Reads until end of stream. The reader is left open for the caller to close.
    StringBuilder result = new StringBuilder();
    char[] buff = new char[8192];
    int len = reader.read(buff);
    while (len != -1) {
      if (len > 0) {
        result.append(buff, 0, len);
      }
      len = reader.read(buff);
    }
    return result.toString();
  }

  /**
   * Parses a dateTime string, in the format: "yyyy-MM-dd'T'HH:mm:ss"
   *
   * @param value DateTime string in the ISO8601 format.
   *
   * @return Date object.
   *
   * @throws ParseException When the string cannot be parsed.
   */
  public static Date parseDateTime(String value) throws ParseException {
    // A new SimpleDateFormat is made on every call because instances are not thread-safe. The
    // pattern has no zone, so the default time zone applies. parse(String) ignores any text after
    // the seconds, such as fractions or an offset.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    return dateFormat.parse(value);
  }

  /**
   * Gets an ISO8601-style timestamp.
   *
   * @param date Date.
   *
   * @return ISO8601-style timestamp
   */
  private static String getTimestampString(Date date) {
    // Formatted in the default time zone, with no offset appended.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    return dateFormat.format(date);
  }

  /**
   * Gets an ISO8601-style timestamp.
   *
   * @param time Time (from a <code>java.util.Date</code>).
   *
   * @return ISO8601-style timestamp
   */
  public static String getTimestampString(long time) {
    return getTimestampString(new Date(time));
  }

  /**
   * Gets an URI of the current directory.
   *
   * @return URI of the current directory
   */
  public static String getCurrentDirURI() {
    // The trailing '/' makes the working directory resolve as a directory. For example, "/home/x"
    // gives "file:/home/x/".
    String currentDir = System.getProperty("user.dir") + '/';
    return URIUtil.resolve(currentDir, "file:/");
  }
}
