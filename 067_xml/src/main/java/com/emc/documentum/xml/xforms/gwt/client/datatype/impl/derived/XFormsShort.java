/*
 * short type placed in the XForms namespace; its name and parsing come from XSShort, except that
 * getValue turns an empty string into Short 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSShort;

public class XFormsShort extends XSShort
{

	// ============================================================
	// Methods overriding XSShort...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing com.emc.documentum.xml.xs.gwt.client.derived.XSShort...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// The cast makes the default a Short rather than an Integer; it is returned before super
		// runs, and a null argument throws NullPointerException from isEmpty.
		return (lexicalRepr.isEmpty()) ? Short.valueOf((short) 0) : super.getValue(lexicalRepr);
	}

}
