/*
 * Formats a DOM location as two labelled lines, href then path, using "<unknown>" or "---" when a
 * value is null.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Describes an input data locator for DOM data.
 * 
 */
public class DOMLocation extends BaseDOMLocation
{
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  // methods
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  @Override
public void format(PrintWriter writer)
  {
    if (writer==null) {
      throw new NullPointerException("<null> writer");
    }
    writer.println("Href   : "+(getHref()==null?"<unknown>":getHref()));
    writer.println("Path   : "+(getPath()==null?"---":getPath()));
  }


  @Override
public String toString()
  {
    StringWriter result = new StringWriter();
    // toString reuses format, so its text is the same two lines, each ended by the platform line
    // separator.
    format(new PrintWriter(result));
    return result.toString();
  }
}
