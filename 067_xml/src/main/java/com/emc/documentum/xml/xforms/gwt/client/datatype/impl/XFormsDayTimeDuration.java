/*
 * dayTimeDuration type in the XForms namespace: an empty string becomes a zero Duration, strings
 * with a time part and no year or month go to the inherited duration parser, and all else yields
 * null.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl;

import com.emc.documentum.xml.xs.gwt.client.primitive.Duration;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDuration;

class XFormsDayTimeDuration extends XSDuration
{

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
		return "dayTimeDuration";
	}

	@Override
	public Duration getValue(String lexicalRepr)
	{
		Duration result = null;
		if (lexicalRepr.isEmpty())
		{
			result = new Duration(0, 0, 0, 0, 0, 0.0);
		}
		else
		{
			// Example: "P1DT2H" has 'T' at index 2, no 'Y', and "P1D" holds no 'M', so it is
			// parsed; "P3D" has no 'T' and returns null.
			int position0 = lexicalRepr.indexOf('T');
			// No year part, and 'M' only as minutes after the 'T'.
			if ((position0 > 0) && (lexicalRepr.indexOf('Y') < 0) && (lexicalRepr.substring(0, position0).indexOf('M') < 0))
			{
				result = super.getValue(lexicalRepr);
			}
		}
		return result;
	}

}
