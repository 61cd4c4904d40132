/*
 * Static factory that hands out Log4jAdapter-backed loggers for a class.
 */
package com.emc.documentum.fs.rt.impl;

public class DfsLogger {

   public static IDfsLogger getLogger(Class clazz) {
      // Each call builds a new adapter; none is cached.
      return new Log4jAdapter(clazz);
   }

}
