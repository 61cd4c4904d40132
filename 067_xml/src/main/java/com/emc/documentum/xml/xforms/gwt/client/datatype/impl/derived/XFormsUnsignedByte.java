/*
 * unsignedByte type placed in the XForms namespace; its name and parsing come from XSUnsignedByte,
 * except that getValue turns an empty string into Byte 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSUnsignedByte;

public class XFormsUnsignedByte extends XSUnsignedByte
{

	// ============================================================
	// Methods overriding XSUnsignedByte...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSUnsignedByte...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// The empty default is a Byte, not a Short, so callers should treat the result as a
		// general Number; it is returned before super runs.
		return (lexicalRepr.isEmpty()) ? Byte.valueOf((byte) 0) : super.getValue(lexicalRepr);
	}

}
