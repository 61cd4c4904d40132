/*
 * IDREFS type placed in the XForms namespace; its name and checking come from XSIDRefs, but
 * getValue answers an empty string with an empty result.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSIDRefs;

public class XFormsIDRefs extends XSIDRefs
{

	// ============================================================
	// Methods overriding XSIDRefs...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSIDRefs...
	// ============================================================

	@Override
	public String getValue(String lexicalRepr)
	{
		// The empty list case is settled here as "" and never reaches super; every other string
		// goes to the inherited check.
		return (lexicalRepr.isEmpty()) ? "" : super.getValue(lexicalRepr);
	}

}
