package com.emc.documentum.xml.xpath.impl;

/**
 * Represents a function that is invoked for number extensions used within an XPath.
 *
 * @see XPathFunction
 */
public interface XPathNumberFunction extends XPathFunction<Double> {
}
