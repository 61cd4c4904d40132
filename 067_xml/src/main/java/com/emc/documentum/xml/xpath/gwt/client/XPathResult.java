/*
 * Typed result of an XPath evaluation; getType returns one of the five type codes and tells which
 * getter holds the value.
 */
package com.emc.documentum.xml.xpath.gwt.client;

public interface XPathResult
{
	public final static short NODESET = 1;
	public final static short BOOLEAN = 2;
	public final static short STRING = 3;
	public final static short NUMBER = 4;
	public final static short UNKNOWN = 5;
	
	public boolean getBooleanValue();
	
	public NodeSet getNodeSetValue();
	
	public double getNumberValue();
	
	public String getStringValue();
	
	public short getType();
}
