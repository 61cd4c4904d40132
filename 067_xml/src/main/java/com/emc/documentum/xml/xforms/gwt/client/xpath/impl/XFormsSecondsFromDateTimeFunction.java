/*
 * Turns the first argument's string, parsed by XSDateTime, into seconds since the epoch, or NaN if
 * parsing yields null.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDateTime;

import java.util.Date;

class XFormsSecondsFromDateTimeFunction implements XPathNumberFunction
{
	@Override
	public Double execute(XPathContext context, XPathResult[] args)
	{
		String dt = args[0].getStringValue();
		Date date = new XSDateTime().getValue(dt);
		
		if (date == null)
			return Double.NaN;
		
		// Floating division keeps fractions, so 1500 ms gives 1.5 seconds.
		return date.getTime() / 1000.;
	}
}
