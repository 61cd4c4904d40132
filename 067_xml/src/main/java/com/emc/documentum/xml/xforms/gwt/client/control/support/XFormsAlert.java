/*
 * Read-only view of an alert object that exposes its text value.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.support;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

public interface XFormsAlert extends XFormsObject {
	String getValue();
}
