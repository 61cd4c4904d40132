/*
 * Extension function type whose result is a Double.
 */
package com.emc.documentum.xml.xpath.gwt.client;

public interface XPathNumberFunction extends XPathFunction<Double>
{
}
