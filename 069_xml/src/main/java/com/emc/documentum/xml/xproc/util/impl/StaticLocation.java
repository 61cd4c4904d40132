/*
 * Renders a source location as four labelled lines, href, line, column and offset, with a
 * placeholder wherever the inherited getter gives null; toString returns the same text.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StaticLocation extends BaseStaticLocation {

	@Override
	public void format(final PrintWriter writer) {
		if (writer == null) { throw new NullPointerException("<null> writer"); }
		
		writer.println("Href   : " + (getHref() == null ? "<unknown>" : getHref()));
		writer.println("Line   : " + (getLine() == null ? "---" : getLine()));
		writer.println("Column : " + (getColumn() == null ? "---" : getColumn()));
		writer.println("Offset : " + (getOffset() == null ? "---" : getOffset()));
	}

	@Override
	public String toString() {
		final StringWriter result = new StringWriter();
		// A PrintWriter built over a StringWriter adds no buffer of its own, so the text is
		// complete without a flush.
		this.format(new PrintWriter(result));	
		return result.toString();
	}

}
