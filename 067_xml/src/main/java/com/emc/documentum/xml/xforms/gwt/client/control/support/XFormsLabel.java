/*
 * Label contract: a single-node-binding holder that also exposes its text.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.support;

import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;

public interface XFormsLabel extends HasAttrsSingleNode {
	String getValue();
}
