/*
 * Holds one CTS instance's record: its identity (host, URL, type, version stamp, object id),
 * up/down status, start-up time, a smoothed occupancy reading, and concurrent maps of products and
 * media plugins keyed by name. Only the two occupancy methods are synchronized. setOccupancyInfo
 * changes the held OccupancyInfo in place and never replaces it, so getOccupancyInfo always hands
 * out that one object. The static addToCache splits a capability string and files the result in a
 * caller-supplied map, keyed first by transformation and then by instance.
 */
package com.emc.documentum.cts.lb.common;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LBCTSInstanceInfo
{
	private String _hostName;
	private int _type;
	private int _VerStamp;
	private String _objectID;
	
	/**
	 * Starts at CTS_STATUS_DOWN (0) until setStatus records a value.
	 */
	private int _aliveStatus = LBConst.CTS_STATUS_DOWN;
	/**
	 * Stays -1 until setStartUpTime is called.
	 */
	private long _starUpTime = -1L;
	private OccupancyInfo _occupancyInfo;
	
	private String _HTTPRequestURL;
	
	private ConcurrentHashMap<String, LBProductInfo>  _products;
	private ConcurrentHashMap<String, LBPluginInfo>   _mediaPlugins;
		
	public LBCTSInstanceInfo(String hostName, String url, int type, int iVStamp, String objectID)
	{
		_hostName = hostName;
		_HTTPRequestURL = url;
		_type = type;
		_VerStamp = iVStamp;
		_objectID = objectID;
		_products = new ConcurrentHashMap<String, LBProductInfo>();
		_mediaPlugins = new ConcurrentHashMap<String, LBPluginInfo>();
		// A level of -1 marks "no reading yet", which setOccupancyInfo treats as unset. The
		// timestamp starts at 0 and the over-threshold flag at true.
		_occupancyInfo = new OccupancyInfo(-1.0f, 0, true);
	}	
	
	public String getHostName()
	{
		return _hostName;
	}
	public String getHTTPRequestURL()
	{
		return _HTTPRequestURL;
	}
	public int getInstanceType()
	{
		return _type;
	}
	public int getVerStamp()
	{
		return _VerStamp;
	}
	public String getObjectID()
	{
		return _objectID;
	}
	
	public LBPluginInfo getPluginInfo(String pluginName)
	{
		return _mediaPlugins.get(pluginName);
	}
	public int getStatus()
	{
		return _aliveStatus;
	}
	
	public synchronized OccupancyInfo getOccupancyInfo()
	{
		return _occupancyInfo;
	}
	
	public LBProductInfo getProductInfo(String productName)
	{
		return _products.get(productName);
	}
	/**
	 * This is the map's live key view, so later additions show up in it, and removing a name here
	 * removes that product.
	 */
	public Set<String> getProductNames()
	{
		return _products.keySet();
	}
	
	/**
	 * Returns the map itself, shared with this object, not a copy.
	 */
	public ConcurrentHashMap<String, LBProductInfo> getProducts()
	{
		return _products;
	}
	
	public ConcurrentHashMap<String, LBPluginInfo> getMediaPlugins()
	{
		return _mediaPlugins;
	}
	public long getInstanceStartUpTime()
	{
	   return _starUpTime;
	}
	
	public void setHTTPRequestURL(String HTTPRequestURL)
	{
		_HTTPRequestURL = HTTPRequestURL;
	}
	
	public void setType(int type)
	{
		_type = type;
	}
	public void setVerStamp(int verStamp)
	{
		_VerStamp = verStamp;
	}
	public void setObjectID(String objectID)
	{
		_objectID = objectID;		
	}
	
	/**
	 * A plugin already stored under the same name is replaced.
	 */
	public void addPlugin(String mpName, String mpVersion, String mpStatus)
	{
		LBPluginInfo pluginInfo = new LBPluginInfo(mpName,mpVersion,mpStatus);
		_mediaPlugins.put(mpName, pluginInfo);
	}
	
	public void addProductInfo(String productName, String productVersion)
	{
		LBProductInfo prodInfo = new LBProductInfo(productName,productVersion);
		_products.put(productName, prodInfo );		
	}
	
	public void setStatus(int status)
	{
		_aliveStatus = status;
	}
	
	public void setStartUpTime(long startUpTime)
	{
		_starUpTime = startUpTime;
	}
	
	/**
	 * Blends the new level into the current one. Current -1, new 0.6 gives 0.6. Current 0.4, new
	 * 0.6 gives 0.5. Current 0.4, new 0 gives 0.2. Current 0.001, new 0 gives 0. A negative new
	 * level leaves the current level unchanged.
	 */
	public synchronized void setOccupancyInfo(OccupancyInfo occInfo)
	{
		final float currentOc = _occupancyInfo.occupancyLevel;
		final float newOc = occInfo.occupancyLevel;
		
		if ( currentOc < 0.0f && newOc >= 0.0f )
		{
			_occupancyInfo.occupancyLevel = newOc;
		}
		else if ( currentOc >= 0.0f && newOc >= 0.0f )
		{
			// Without this snap, repeated zero readings would only halve a small level and it
			// would never reach zero.
			if ( newOc == 0.0f && currentOc < 0.002f )
			{
				_occupancyInfo.occupancyLevel = newOc;
			}
			else
			{
				_occupancyInfo.occupancyLevel = (currentOc + newOc)/2.0f;
			}			
		}
		
		// The timestamp and flag always come from the new reading, whichever level branch ran.
		_occupancyInfo.occupancyTimeStamp = occInfo.occupancyTimeStamp;
		_occupancyInfo.overThreshold = occInfo.overThreshold;
	}
		
	/**
	 * The string must contain '~'. If it has none, lastIndexOf gives -1 and substring(0, -1)
	 * throws. Example: "p~a~b~true" gives the key "p~a~b" and the value true.
	 */
	public static void addToCache(String capability, String CTSinstance, ConcurrentHashMap<String, HashMap<String,Boolean>> capabilites)
	{
		final int boolIndex = capability.lastIndexOf('~');
		final String transformation = capability.substring(0,boolIndex);
		final String sCanExecute = capability.substring(boolIndex+1);
		
		// Boolean.valueOf yields true only for "true", ignoring case; any other text, including
		// null, yields false.
		final Boolean bCanExec = Boolean.valueOf(sCanExecute);		
		HashMap<String, Boolean> CTScanDo = capabilites.get(transformation);

		if (CTScanDo == null)
		{
			// putIfAbsent plus a second get means racing callers all end up with the same inner
			// map.
			capabilites.putIfAbsent(transformation, new HashMap<String, Boolean>());
			CTScanDo = capabilites.get(transformation);
		}
		// The inner map is a plain HashMap, so every reader and writer of it must lock on it.
		synchronized (CTScanDo)
		{
			// The first value stored for an instance wins; later calls never overwrite it.
			if (CTScanDo.get(CTSinstance) == null)
			{
				CTScanDo.put(CTSinstance, bCanExec);
			}
		}		
	}
	
	/**
	 * This is a non-static inner class, so each instance needs an enclosing LBCTSInstanceInfo. Its
	 * fields are public and can be changed directly.
	 */
	public class OccupancyInfo
	{
		public float occupancyLevel = -1.0f;
		public long occupancyTimeStamp;
		public boolean overThreshold = true;
				
		public OccupancyInfo(float level, long timestamp, boolean overTh)
		{
			occupancyLevel = level;
			occupancyTimeStamp = timestamp;
			overThreshold = overTh;
		}
	}	
}
