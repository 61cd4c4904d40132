/*
 * Base for binary XPath operators; go combines left and right results into one result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

abstract class XPathOperator implements XPathOperatorEvaluator {

	public abstract AbstractXPathResult go(AbstractXPathResult left,
                                           AbstractXPathResult right);

}
