/*
 * Map-backed function registry. The key is the bare local name when the id is null or empty, and
 * otherwise id, slash, local name; lookup builds the same key.
 */
package com.emc.documentum.xml.xpath.gwt.client;

import java.util.HashMap;
import java.util.Map;

public class SimpleFunctionContext implements FunctionContext
{
	/**
	 * Created on first registration, so null means nothing is registered.
	 */
	private Map<String, XPathFunction<?>> functions;
	
	public XPathFunction<?> getFunction(String id, String localName)
	{
		if (functions == null)
			return null;
		
		if (id == null || id.isEmpty())
		{
			return functions.get(localName);
		}
		else
		{
			return functions.get(id + "/" + localName);
		}
	}

	public void registerFunction(String id, String localName, XPathFunction<?> function)
	{
		if (functions == null)
			functions = new HashMap<String, XPathFunction<?>>();

		if (id == null || id.isEmpty())
		{
			functions.put(localName, function);
		}
		else
		{
			functions.put(id + "/" + localName, function);
		}
	}
}
