package com.emc.documentum.xml.xforms.gwt.client.datatype.impl;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

/**
 * The XForms 1.1 email type: dot-separated atoms, an '@', dot-separated atoms; the empty string
 * is valid too.
 */
class XFormsEmail extends XSString
{

	// ============================================================
	// Constants.
	// ============================================================

	private static final String ATOM = "[A-Za-z0-9!#-'*+\\-/=?^_`{-~]+";

	private static final String REGEX = "(" + ATOM + "(\\." + ATOM + ")*@" + ATOM + "(\\." + ATOM + ")*)?";

	// ============================================================
	// Methods overriding XSAnySimpleType.
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	@Override
	public String getName()
	{
		return "email";
	}

	@Override
	public String getValue(String lexicalRepr)
	{
		// "a.b@example.com" passes; "a@", "@b", "a b@c" and "a..b@c" give null.
		return lexicalRepr.matches(REGEX) ? lexicalRepr : null;
	}

}
