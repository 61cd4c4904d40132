/*
 * Returns a pseudo-random double in [0, 1) from the Random shared through the XForms context user
 * object, reseeding it first when asked.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import java.util.Random;

class XFormsRandomFunction implements XPathNumberFunction
{
	@Override
	public Double execute(XPathContext context, XPathResult[] args)
	{
		XFormsContextUserObject cuo = (XFormsContextUserObject) context.getUserObject();
		Random random = cuo.getRandom();
		
		// Only a first argument that has boolean type and is true reseeds the Random from the
		// clock.
		if (args.length > 0 && args[0].getType() == XPathResult.BOOLEAN && Boolean.valueOf(args[0].getBooleanValue()))
			random.setSeed(System.currentTimeMillis());
		
		return random.nextDouble();
	}
}
