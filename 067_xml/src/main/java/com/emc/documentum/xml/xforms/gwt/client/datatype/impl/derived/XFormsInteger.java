/*
 * integer type placed in the XForms namespace; its name and parsing come from XSInteger, except
 * that getValue turns an empty string into Integer 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSInteger;

public class XFormsInteger extends XSInteger
{

	// ============================================================
	// Methods overriding XSInteger...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSInteger ...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// The empty case always yields an Integer, so callers should treat the result as a general
		// Number rather than a particular subtype.
		return (lexicalRepr.isEmpty()) ? Integer.valueOf(0) : super.getValue(lexicalRepr);
	}

}
