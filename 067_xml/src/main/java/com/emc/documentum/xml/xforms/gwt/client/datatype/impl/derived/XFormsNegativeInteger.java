/*
 * negativeInteger type placed in the XForms namespace; its name and parsing come from
 * XSNegativeInteger, except that getValue turns an empty string into Integer -1.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSNegativeInteger;

public class XFormsNegativeInteger extends XSNegativeInteger
{

	// ============================================================
	// Methods overriding XSNegativeInteger...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSNegativeInteger...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// Empty input yields -1 rather than 0, the negative value nearest zero; it is returned
		// before super runs, so the inherited parser never sees empty input.
		return (lexicalRepr.isEmpty()) ? Integer.valueOf(-1) : super.getValue(lexicalRepr);
	}

}
