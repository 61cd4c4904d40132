/*
 * Per-repository state: its profiles, its CTS instances, a catalog set, an unreachable flag, and a
 * can-execute cache.
 */
package com.emc.documentum.cts.lb.common;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LBRepositoryInfo
{

	private String _repositoryName = null;
	private ConcurrentHashMap<String, LBProfileInfo> _profileInfos;
	private ConcurrentHashMap<String, LBCTSInstanceInfo> _ctsInstances;
	/**
	 * The cache key is "profile~source~target". Each value is a plain HashMap from host name to a
	 * flag, guarded by locking on that map.
	 */
	private ConcurrentHashMap<String, HashMap<String, Boolean>> _ctsCapabilities;
	/**
	 * Single calls are synchronized, but iterating the set still needs a manual lock on it.
	 */
	private Set<String> _catalogs;
	private boolean    _unreachable = false;
	
	public LBRepositoryInfo(String repositoryName) 
	{
		_profileInfos = new ConcurrentHashMap<String, LBProfileInfo>();
		_ctsInstances = new ConcurrentHashMap<String, LBCTSInstanceInfo>();
		_ctsCapabilities = new ConcurrentHashMap<String, HashMap<String, Boolean>>();
		_catalogs = Collections.synchronizedSet(new HashSet<String>());
		_repositoryName = repositoryName;
	}
	
	public LBProfileInfo getProfileInfo(String profile)
	{
		return _profileInfos.get(profile);
	}
	public ConcurrentHashMap<String,LBProfileInfo> getProfileInfos()
	{
		return _profileInfos;
	}
	
	public ConcurrentHashMap<String, LBCTSInstanceInfo> getCTSInstances()
	{
		return _ctsInstances;
	}
		
	public String getRepositoryName()
	{
		return _repositoryName;
	}
	
	public boolean isUnreachable()
	{
		return _unreachable;
	}
	
	public void setUnreachable(boolean _unreachable)
	{
		this._unreachable = _unreachable;
	}
	
	public ConcurrentHashMap<String, HashMap<String, Boolean>> getCapabilites(){
		return _ctsCapabilities;
	}
	
	public Set<String> getCatalogs()
	{
		return _catalogs;
	}
	
	/**
	 * Example: profile "P", source "pdf", target "jpeg" looks up "P~pdf~jpeg". Returns null if any
	 * part is null or nothing is cached. Otherwise it returns the live inner map, which readers
	 * should lock as writers do.
	 */
	public HashMap<String, Boolean> getCachedCanExecuteCTS(RealTimeRequest theRequest)
	{
		final String sourceFormat = theRequest.getSourceFormat();
		final String targetFormat = theRequest.getTargetFormat();
		final String profile = theRequest.getProfileName();
		final String cachekey;
		
		if ((sourceFormat == null) || (targetFormat == null) || (profile == null))
		{
			return null;
		}
		else
		{
			StringBuffer sb = new StringBuffer();
	        sb.append(profile);
	        sb.append('~');
	        sb.append(sourceFormat);
	        sb.append('~');
	        sb.append(targetFormat);
	            
	        cachekey = sb.toString();

	        // Check if CTS instances have been queried for this combination
			return _ctsCapabilities.get(cachekey);
		}				
	}
	
	/**
	 * Records the instance, keyed by host name, as able to execute this combination. If any key
	 * part is null, nothing is cached. An existing inner map is updated in place.
	 */
	public void addCanExecuteInCache(RealTimeRequest theRequest, LBCTSInstanceInfo instance)
	{
		final String sourceFormat = theRequest.getSourceFormat();
		final String targetFormat = theRequest.getTargetFormat();
		final String profile = theRequest.getProfileName();
		final String cachekey;
		
		if ((sourceFormat == null) || (targetFormat == null) || (profile == null))
		{
			return;
		}
		else
		{
			StringBuffer sb = new StringBuffer();
	        sb.append(profile);
	        sb.append('~');
	        sb.append(sourceFormat);
	        sb.append('~');
	        sb.append(targetFormat);
	            
	        cachekey = sb.toString();

	        // Check if CTS instances have been queried for this combination
	        HashMap<String, Boolean> ctsMap = _ctsCapabilities.get(cachekey);
			if ( ctsMap == null )
			{
				HashMap<String, Boolean> newMap = new HashMap<String, Boolean>();
				// putIfAbsent returns the map another thread already stored, or null when ours was
				// stored, which then becomes the one we use.
				ctsMap = _ctsCapabilities.putIfAbsent(cachekey, newMap);
				if ( ctsMap == null )
				{
					ctsMap = newMap;
				}
			}		
						
			synchronized (ctsMap)
			{
				// The flag is always true. Because the key is the host name, two instances with
				// the same host share one entry.
				ctsMap.put(instance.getHostName(), new Boolean(true));
			}
		}				
	}
}
