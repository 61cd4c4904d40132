package com.emc.documentum.xml.le.engine.process.model.impl;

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
    // For example, " Max Speed " becomes "max speed". toLowerCase uses the default locale.
    return str.trim().toLowerCase();
  }
}
