/*
 * NCName type placed in the XForms namespace; its name and checking come from XSNCName, but
 * getValue maps an empty string straight to an empty result.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSNCName;

public class XFormsNCName extends XSNCName
{

	// ============================================================
	// Methods overriding XSNCName...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSNCName...
	// ============================================================

	@Override
	public String getValue(String lexicalRepr)
	{
		// Empty input is answered with "" and never reaches super; other strings get whatever the
		// inherited check returns.
		return (lexicalRepr.isEmpty()) ? "" : super.getValue(lexicalRepr);
	}

}
