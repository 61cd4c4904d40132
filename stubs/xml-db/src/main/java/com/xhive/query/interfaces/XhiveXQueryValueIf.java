// Stand-in for the XML database client API: one item of an XQuery result.
package com.xhive.query.interfaces;

import org.w3c.dom.Node;

public interface XhiveXQueryValueIf {

    boolean isNode();

    Node asNode();

    String asString();

    /** The effective boolean value of the item. */
    boolean asBoolean();
}
