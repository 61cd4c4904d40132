/*
 * Resolves a namespace prefix to its URI for XPath evaluation.
 */
package com.emc.documentum.xml.xpath.gwt.client;

public interface NamespaceContext
{
	String getNamespaceURI(String prefix);
}
