package com.emc.documentum.xml.xproc.impl.api.xpath;

import com.emc.documentum.xml.xproc.util.impl.IterableIterator;

import org.w3c.dom.Node;

/**
 * The value of an XPath expression. getNodeSetValue fails for a value that is not a
 * node-set.
 */
public interface XPathResult {

    boolean getEffectiveBooleanValue();

    String getStringValue();

    IterableIterator<Node> getNodeSetValue();

    boolean isNodeSet();
}
