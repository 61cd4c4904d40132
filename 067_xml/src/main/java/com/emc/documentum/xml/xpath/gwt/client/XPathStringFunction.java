/*
 * Extension function type whose result is a String.
 */
package com.emc.documentum.xml.xpath.gwt.client;

public interface XPathStringFunction extends XPathFunction<String>
{
}
