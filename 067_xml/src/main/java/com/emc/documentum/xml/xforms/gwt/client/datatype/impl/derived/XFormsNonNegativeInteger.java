/*
 * nonNegativeInteger type placed in the XForms namespace; its name and parsing come from
 * XSNonNegativeInteger, except that getValue turns an empty string into Integer 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSNonNegativeInteger;

public class XFormsNonNegativeInteger extends XSNonNegativeInteger
{

	// ============================================================
	// Methods overriding XSNonNegativeInteger...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSNonNegativeInteger...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// 0 lies inside the non-negative range, so the default for empty input is a valid value;
		// it is returned before super runs.
		return (lexicalRepr.isEmpty()) ? Integer.valueOf(0) : super.getValue(lexicalRepr);
	}

}
