/*
 * Extension function type whose result is an iterable of DOM nodes.
 */
package com.emc.documentum.xml.xpath.gwt.client;

import org.w3c.dom.Node;

public interface XPathNodeSetFunction extends XPathFunction<Iterable<Node>>
{
}
