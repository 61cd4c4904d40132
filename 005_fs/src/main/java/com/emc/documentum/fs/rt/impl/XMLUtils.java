package com.emc.documentum.fs.rt.impl;

import org.apache.commons.lang3.StringUtils;

public class XMLUtils {
  /**
   * This method strips out illegal xml characters that causes various errors retrieved during parsing xml documents within XML parsers.
   * @param in the string to clean
   * @return in string without xml forbidden characters
   */
  public static String stripNonValidXMLCharacters(String in) {
    StringBuilder out;
    char current;

    // Null and empty input are returned unchanged.
    if (StringUtils.isEmpty(in)) return in;
    out = new StringBuilder(in.length());
    for (int i = 0; i < in.length(); i++) {
      current = in.charAt(i);
      // Surrogates 0xD800 to 0xDFFF are in neither range, so characters above U+FFFF are removed
      // as well.
      if ((current >= 0x20 && current <= 0xD7FF)
          || (current == 0x9)
          || (current == 0xA)
          || (current == 0xD)
          || (current >= 0xE000 && current <= 0xFFFD)) {
        out.append(current);
      }
    }
    // Returns the original instance when nothing was removed.
    return out.length() == in.length() ? in : out.toString();
  }
}
