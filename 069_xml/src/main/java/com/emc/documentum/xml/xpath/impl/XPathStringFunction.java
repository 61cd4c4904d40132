package com.emc.documentum.xml.xpath.impl;

/**
 * Represents a function that is invoked for string extensions used within an XPath.
 *
 * @see XPathFunction
 */
public interface XPathStringFunction extends XPathFunction<String> {
}
