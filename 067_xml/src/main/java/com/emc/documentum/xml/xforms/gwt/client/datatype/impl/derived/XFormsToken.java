/*
 * token type placed in the XForms namespace; name and value handling are inherited unchanged, with
 * no special default for an empty string.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSToken;

public class XFormsToken extends XSToken
{

	// ============================================================
	// Methods overriding XSToken...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

}
