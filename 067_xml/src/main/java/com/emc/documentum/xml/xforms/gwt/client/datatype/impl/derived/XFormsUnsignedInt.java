/*
 * unsignedInt type placed in the XForms namespace; its name and parsing come from XSUnsignedInt,
 * except that getValue turns an empty string into Integer 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSUnsignedInt;

public class XFormsUnsignedInt extends XSUnsignedInt
{

	// ============================================================
	// Methods overriding XSUnsignedInt...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSUnsignedInt...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// The empty default is an Integer and is returned before super runs; callers should treat
		// the result as a general Number.
		return (lexicalRepr.isEmpty()) ? Integer.valueOf(0) : super.getValue(lexicalRepr);
	}

}
