/*
 * Immutable pair of a product name and its version.
 */
package com.emc.documentum.cts.lb.common;

public class LBProductInfo
{
	private String _productName;
	private String _productVersion;
	
	public LBProductInfo(String name, String version)
	{
		_productName = name;
		_productVersion = version;
	}
	
	public String getProductName()
	{
		return _productName;
	}
	
	public String getProductVersion()
	{
		return _productVersion;
	}
}
