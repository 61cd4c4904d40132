/*
 * Wraps an input stream so that sanitizing waits until the stream is first used. Each overridden
 * read, skip, available and close call first runs sanitize(). That call replaces the raw stream
 * once with RestSanitizer's result, and every call then delegates to it. The constructor only
 * stores its arguments and does no I/O.
 */
package com.emc.documentum.rest.sanitizer;

import java.io.IOException;
import java.io.InputStream;

public class RestSanitizedInputStream extends InputStream {

   private final InputStream stream;
   private final String format;
   private final String charset;
   /**
    * Null until the first call. It then holds the sanitized stream, or the original stream itself
    * when content sanitizing does not apply to this format.
    */
   private InputStream sanitizedStream;

   public RestSanitizedInputStream(InputStream stream, String format, String charset) {
      this.stream = stream;
      this.format = format;
      this.charset = charset;
   }

   @Override
   public int read(byte[] b) throws IOException {
      sanitize();
      return sanitizedStream.read(b);
   }

   @Override
   public int read(byte[] b, int off, int len) throws IOException {
      sanitize();
      return sanitizedStream.read(b, off, len);
   }

   @Override
   public long skip(long n) throws IOException {
      sanitize();
      return sanitizedStream.skip(n);
   }

   @Override
   public int available() throws IOException {
      sanitize();
      return sanitizedStream.available();
   }

   @Override
   public void close() throws IOException {
      // Closing a stream that was never read still runs the sanitizer once before the close.
      sanitize();
      sanitizedStream.close();
   }

   @Override
   public int read() throws IOException {
      sanitize();
      return sanitizedStream.read();
   }

   // Sanitizes the wrapped stream lazily, on first access.
   private void sanitize() throws IOException {
      if (sanitizedStream == null) {
         sanitizedStream = RestSanitizer.sanitize(stream, format, charset);
      }
   }

}
