/*
 * Reports whether a DQL string, once trimmed and lowercased, begins with "select" followed by a
 * space.
 */
package com.emc.documentum.rest.utils;

import java.util.Locale;

public class DQLChecker {
   private DQLChecker(){}
   public static boolean isSafeQuery(String dql) {
      return dql.trim().toLowerCase(Locale.ENGLISH).startsWith("select ");
   }
}
