package com.emc.documentum.xml.le.engine.process.model.impl;

import java.util.Locale;

public final class VariableUtil {

  private VariableUtil() {
  }

  /**
   * Normalizes a variable name by trimming it and forcing lower case.
   * 
   * @param str
   *          the variable name
   * @return the normalized variable name
   */
  public static String normalizeVariableName(String str) {
    if (str == null) {
      return null;
    }
    // For example, " Max Speed " becomes "max speed". toLowerCase uses the root locale.
    return str.trim().toLowerCase(Locale.ROOT);
  }
}
