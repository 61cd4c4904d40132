package com.emc.documentum.xml.xpath.impl;

/**
 * Represents a function that is invoked for boolean extensions used within an XPath.
 *
 * @see XPathFunction
 */
public interface XPathBooleanFunction extends XPathFunction<Boolean> {
}
