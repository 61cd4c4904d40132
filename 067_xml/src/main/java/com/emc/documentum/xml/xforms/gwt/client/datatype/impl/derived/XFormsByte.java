/*
 * byte type placed in the XForms namespace; its name and parsing come from XSByte, except that
 * getValue turns an empty string into Byte 0 instead of parsing it.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSByte;

public class XFormsByte extends XSByte
{

	// ============================================================
	// Methods overriding XSByte...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing com.emc.documentum.xml.xs.gwt.client.derived.XSByte...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// The empty check runs before super, so the inherited parser never sees empty input; a
		// null argument fails in isEmpty with NullPointerException.
		return (lexicalRepr.isEmpty()) ? Byte.valueOf((byte) 0) : super.getValue(lexicalRepr);
	}

}
