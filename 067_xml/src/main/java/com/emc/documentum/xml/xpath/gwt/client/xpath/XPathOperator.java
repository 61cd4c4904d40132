/*
 * Binary operator that combines two evaluated results into one result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

/**
 XPath binary operator interface.
 */
interface XPathOperator extends XPathOperatorEvaluator
{
  public AbstractXPathResult go( AbstractXPathResult arg1, AbstractXPathResult arg2 );
}
