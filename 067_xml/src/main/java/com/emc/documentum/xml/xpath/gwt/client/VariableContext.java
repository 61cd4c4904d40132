/*
 * Supplies variable values by namespace id and local name.
 */
package com.emc.documentum.xml.xpath.gwt.client;

public interface VariableContext
{
	Object getVariableBindingValue(String id, String localName);
}
