/*
 * ID type placed in the XForms namespace; its name and checking come from XSID, but getValue maps
 * an empty string straight to an empty result.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSID;

public class XFormsID extends XSID
{

	// ============================================================
	// Methods overriding XSID...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing com.emc.documentum.xml.xs.gwt.client.derived.XSID...
	// ============================================================

	@Override
	public String getValue(String lexicalRepr)
	{
		// Empty input short-circuits to "" before super is called; any other string gets whatever
		// the inherited check returns.
		return (lexicalRepr.isEmpty()) ? "" : super.getValue(lexicalRepr);
	}

}
