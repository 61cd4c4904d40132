/*
 * unsignedShort type placed in the XForms namespace; its name and parsing come from
 * XSUnsignedShort, except that getValue turns an empty string into Short 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSUnsignedShort;

public class XFormsUnsignedShort extends XSUnsignedShort
{

	// ============================================================
	// Methods overriding XSUnsignedShort...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSUnsignedShort...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// The cast makes the empty default a Short, not an Integer; it is returned before super
		// runs, so the inherited parser never sees empty input.
		return (lexicalRepr.isEmpty()) ? Short.valueOf((short) 0) : super.getValue(lexicalRepr);
	}

}
