/*
 * nonPositiveInteger type placed in the XForms namespace; its name and parsing come from
 * XSNonPositiveInteger, except that getValue turns an empty string into Integer 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSNonPositiveInteger;

public class XFormsNonPositiveInteger extends XSNonPositiveInteger
{

	// ============================================================
	// Methods overriding XSNonPositiveInteger...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSNonPositiveInteger...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// 0 lies inside the non-positive range, so the default for empty input is a valid value;
		// it is returned before super runs.
		return (lexicalRepr.isEmpty()) ? Integer.valueOf(0) : super.getValue(lexicalRepr);
	}

}
