package com.emc.documentum.xml.xpath.impl;

import org.w3c.dom.Node;

/**
 * Represents a function that is invoked for node-set extensions used within an XPath.
 *
 * @see XPathFunction
 */
public interface XPathNodeSetFunction extends XPathFunction<Iterable<Node>> {
}
