/*
 * yearMonthDuration type in the XForms namespace: an empty string becomes a zero Duration, strings
 * of years and/or months that match REGEX go to the inherited duration parser, and others yield
 * null.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl;

import com.emc.documentum.xml.xs.gwt.client.primitive.Duration;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDuration;

class XFormsYearMonthDuration extends XSDuration
{

	// ============================================================
	// Constants.
	// ============================================================

	private static final String REGEX = "[\\-]?P[0-9]+(Y([0-9]+M)?|M)";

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
		return "yearMonthDuration";
	}

	@Override
	public Duration getValue(String lexicalRepr)
	{
		Duration result = null;
		if (lexicalRepr.isEmpty())
		{
			result = new Duration(0, 0, 0, 0, 0, 0.0);
		}
		else if (lexicalRepr.matches(REGEX))
		{
			// REGEX allows an optional minus, then years with optional months, or months alone:
			// "-P1Y2M" and "P14M" pass, while "P1D" or "P1M2Y" return null without reaching super.
			result = super.getValue(lexicalRepr);
		}
		return result;
	}

}
