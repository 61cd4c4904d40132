/*
 * Closes a possibly null resource and swallows any IOException from close, logging it at debug
 * level with the resource's class name only when a logger is given.
 */
package com.emc.documentum.rest.util;

import java.io.Closeable;
import java.io.IOException;

import org.apache.commons.logging.Log;

public class CloseableHelper {

   public static void close(Closeable closeable) {
      close(closeable, null);
   }

   public static void close(Closeable closeable, Log logger) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException ignore) {
            if (logger != null) {
               logger.debug(closeable.getClass().getName(), ignore);
            }
         }
      }
   }

}
