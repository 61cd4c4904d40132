package com.emc.documentum.xml.xpath.impl.xpath;

/**
 * Marker interface for XPath operator evaluators.
 *
 */
public interface XPathOperatorEvaluator {
}
