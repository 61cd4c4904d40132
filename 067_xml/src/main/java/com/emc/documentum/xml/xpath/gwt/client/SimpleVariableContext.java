/*
 * Map-backed variable store keyed like SimpleFunctionContext: the local name alone for a null or
 * empty id, otherwise id/localName. Setting a key again overwrites it.
 */
package com.emc.documentum.xml.xpath.gwt.client;

import java.util.HashMap;
import java.util.Map;

public class SimpleVariableContext implements VariableContext
{
	private Map<String, Object> variables;
	
	/**
	 * Returns null both for an unset variable and for one set to null.
	 */
	public Object getVariableBindingValue(String id, String localName)
	{
		if (variables == null)
			return null;
		
		if (id == null || id.isEmpty())
		{
			return variables.get(localName);
		}
		else
		{
			return variables.get(id + "/" + localName);
		}
	}
	
	public void setVariableValue(String id, String localName, Object value)
	{
		if (variables == null)
			variables = new HashMap<String, Object>();
		
		if (id == null || id.isEmpty())
		{
			variables.put(localName, value);
		}
		else
		{
			variables.put(id + "/" + localName, value);
		}
	}
}
