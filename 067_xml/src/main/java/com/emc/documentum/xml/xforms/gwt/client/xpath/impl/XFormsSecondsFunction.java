/*
 * Turns the first argument's string, parsed by XSDuration, into a total number of seconds, or NaN
 * if parsing yields null.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xs.gwt.client.primitive.Duration;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDuration;

class XFormsSecondsFunction implements XPathNumberFunction
{
	@Override
	public Double execute(XPathContext context, XPathResult[] args)
	{
		String duration = args[0].getStringValue();
		Duration d = new XSDuration().getValue(duration);
		
		if (d == null)
			return Double.NaN;
		
		// Days, hours and minutes fold into seconds; for example, 1 day 2 hours 3 minutes 4
		// seconds gives ((24+2)*60+3)*60+4 = 93784.
		return ((d.getDays() * 24 + d.getHours()) * 60. + d.getMinutes()) * 60. + d.getSeconds();
	}
}
