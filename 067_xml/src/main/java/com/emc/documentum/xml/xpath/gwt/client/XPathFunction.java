/*
 * An XPath extension function, which computes a value from the evaluation context and the argument
 * results.
 */
package com.emc.documentum.xml.xpath.gwt.client;

public interface XPathFunction<T>
{
	T execute(XPathContext context, XPathResult[] args);
}
