/*
 * Marks XPath extension functions whose execute result is a Boolean.
 */
package com.emc.documentum.xml.xpath.gwt.client;

public interface XPathBooleanFunction extends XPathFunction<Boolean>
{
}
