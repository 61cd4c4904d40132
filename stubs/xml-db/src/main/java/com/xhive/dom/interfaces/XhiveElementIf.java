// Stand-in for the XML database client API: an element of a stored document.
package com.xhive.dom.interfaces;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface XhiveElementIf extends XhiveNodeIf, Element {

    /** Whether the node is a proper ancestor of this element. */
    boolean hasAncestor(Node node);

    XhiveNamedNodeMapIf getAttributes();
}
