/*
 * Static Base64 helpers that reject null input with a NullPointerException and then delegate to
 * ApacheCodecHelper. The stream variants read the whole stream into memory first and then reuse
 * the byte-array variants, so their cost grows with the input size. These methods do not close the
 * stream.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CodecUtil
{
  private CodecUtil()
  {
  }
  
  public static byte[] decodeBase64(byte[] bytes)
  {
    if (bytes == null)
    {
      throw new NullPointerException("<null> bytes");
    }
    return ApacheCodecHelper.decodeBase64(bytes);
  }

  public static byte[] decodeBase64(InputStream is) throws IOException
  {
    if (is == null)
    {
      throw new NullPointerException("<null> is");
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    copyInputStream(is, baos);
    return decodeBase64(baos.toByteArray());
  }

  public static String encodeBase64(byte[] bytes)
  {
    if (bytes == null)
    {
      throw new NullPointerException("<null> bytes");
    }
    return ApacheCodecHelper.encodeBase64(bytes);
  }

  public static String encodeBase64(InputStream is) throws IOException
  {
    if (is == null)
    {
      throw new NullPointerException("<null> is");
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    copyInputStream(is, baos);
    return encodeBase64(baos.toByteArray());
  }

  /**
   * Reads in 4096-byte chunks until read returns -1. A read that returns 0 writes nothing and the
   * loop continues.
   */
  private static void copyInputStream(InputStream is, OutputStream os) throws IOException
  {
    byte [] buffer = new byte[4096];
    int len = 0;

    while (len > -1)
    {
      len = is.read(buffer);
      if (len > 0)
      {
        os.write(buffer, 0, len);
      }
    }
  }
}
