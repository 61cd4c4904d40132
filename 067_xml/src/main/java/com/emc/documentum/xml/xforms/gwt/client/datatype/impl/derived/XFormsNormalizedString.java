/*
 * normalizedString type placed in the XForms namespace; name and value handling are inherited
 * unchanged, so, unlike the numeric types, an empty string gets no special default here.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSNormalizedString;

public class XFormsNormalizedString extends XSNormalizedString
{

	// ============================================================
	// Methods overriding XSNormalizedString...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

}
