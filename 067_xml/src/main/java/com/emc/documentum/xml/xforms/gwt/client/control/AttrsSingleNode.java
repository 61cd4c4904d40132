/*
 * A binding to one DOM node that exposes its owner and its string value.
 */
package com.emc.documentum.xml.xforms.gwt.client.control;

import org.w3c.dom.Node;

public interface AttrsSingleNode {
    HasAttrsSingleNode getParent();

    Node getNode();

    String getValue();

    void setValue(String value);
}
