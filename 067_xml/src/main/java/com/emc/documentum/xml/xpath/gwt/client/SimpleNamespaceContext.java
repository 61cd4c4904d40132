/*
 * Map-backed prefix-to-URI table, filled one binding at a time or from an element through
 * DomUtils. A null prefix is stored and looked up as the empty string, so null and "" share one
 * entry.
 */
package com.emc.documentum.xml.xpath.gwt.client;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class SimpleNamespaceContext implements NamespaceContext
{
	/**
	 * Lazily created; while null, every lookup answers null.
	 */
	private Map<String, String> bindings;
	
	public void addNamespaceBinding(String prefix, String uri)
	{
		if (bindings == null)
			bindings = new HashMap<String, String>();
		
		bindings.put(prefix == null ? "" : prefix, uri);
	}
	
	public void addNamespaceBindings(Element element)
	{
		if (bindings == null)
			bindings = new HashMap<String, String>();

		DomUtils.getNamespaceBindings(element, bindings);
	}
	
	public String getNamespaceURI(String prefix)
	{
		if (bindings == null)
			return null;
		
		return bindings.get(prefix == null ? "" : prefix);
	}
}
