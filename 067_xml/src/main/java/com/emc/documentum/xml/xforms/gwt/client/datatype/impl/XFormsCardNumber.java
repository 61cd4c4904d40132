/*
 * Card-number type in the XForms namespace: getValue returns the input itself when it is 12 to 19
 * characters long and made only of the digits 0 to 9, and null otherwise.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

class XFormsCardNumber extends XSString
{

	// ============================================================
	// Constants.
	// ============================================================

	private static final String REGEX = "[0-9]+";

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
		return "card-number";
	}

	@Override
	public String getValue(String lexicalRepr)
	{
		String result = null;
		// matches needs the whole string to fit REGEX, so an 11-digit string or "1234 5678 9012"
		// with spaces gives null.
		if ((lexicalRepr.length() >= 12) && (lexicalRepr.length() <= 19) && lexicalRepr.matches(REGEX))
		{
			result = lexicalRepr;
		}
		return result;
	}

}
