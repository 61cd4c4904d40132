/*
 * Immutable name, version and status strings for one media plugin.
 */
package com.emc.documentum.cts.lb.common;

public class LBPluginInfo
{
	private String _mpName;
	private String _mpVersion;
	private String _mpStatus;
	
	/**
	 * Package-private; LBCTSInstanceInfo.addPlugin creates these.
	 */
	LBPluginInfo(String mpName,String mpVersion, String mpStatus)
	{
		_mpName = mpName;
		_mpVersion = mpVersion;
		_mpStatus = mpStatus;
	}
	
	public String  getMpName()
	{
	   return _mpName;
	}
	public String  getMpStatus()
	{
	   return _mpStatus;
	}

	public String  getMpVersion()
	{
	   return _mpVersion;
	}
}
