/*
 * Formats a number of epoch seconds as a dateTime string, using the conversion and format from
 * XFormsNowFunction and appending Z; NaN gives the empty string.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;

import java.util.Date;

class XFormsSecondsToDateTimeFunction implements XPathStringFunction
{
	@Override
	public String execute(XPathContext context, XPathResult[] args)
	{
		double seconds = args[0].getNumberValue();
		
		if (Double.isNaN(seconds))
			return "";
		
		// Rounds to whole seconds first, so 12.6 becomes 13 before it is scaled to milliseconds.
		seconds = Math.round(seconds);
		
		Date date = new Date((long) seconds * 1000);
		date = new Date(XFormsNowFunction.toUTC(date));
		return XFormsNowFunction.getDateTimeFormat().format(date) + 'Z';
	}
}
