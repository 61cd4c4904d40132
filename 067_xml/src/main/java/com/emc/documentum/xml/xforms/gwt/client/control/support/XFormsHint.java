/*
 * Read-only view of a hint object that exposes its text value.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.support;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

public interface XFormsHint extends XFormsObject {
	String getValue();
}
