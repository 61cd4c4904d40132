/*
 * Looks up XPath functions by namespace id and local name.
 */
package com.emc.documentum.xml.xpath.gwt.client;

public interface FunctionContext
{
	XPathFunction<?> getFunction(String id, String localName);
}
