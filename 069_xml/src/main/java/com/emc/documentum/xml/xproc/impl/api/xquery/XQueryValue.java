package com.emc.documentum.xml.xproc.impl.api.xquery;

import org.w3c.dom.Node;

/**
 * One item of a query result.
 */
public interface XQueryValue {

    boolean isNode();

    /** The item as a node, or null if it is not one. */
    Node asNode();

    String asString();
}
