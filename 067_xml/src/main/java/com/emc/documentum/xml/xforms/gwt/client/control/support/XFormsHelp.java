/*
 * Contract for help content: its owning document and its text value.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.support;

import com.emc.documentum.xml.xforms.gwt.client.XFormsDocument;

public interface XFormsHelp {
	XFormsDocument getDocument();
	String getValue();
}
