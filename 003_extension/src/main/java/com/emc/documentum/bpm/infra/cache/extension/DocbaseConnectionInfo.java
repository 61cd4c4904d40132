package com.emc.documentum.bpm.infra.cache.extension;

import com.documentum.fc.client.IDfSessionManager;

/**
 *
 * Provides the docbase connection information stored in the ClientContext of the current thread.
 *
 */
public class DocbaseConnectionInfo implements IDocbaseConnectionProvider{
	
	
	/**
	 * The calling thread must have called ClientContext.setDocbaseInfo first. Otherwise
	 * getDocbaseInfo returns null.
	 */
	public synchronized  IDfSessionManager getSessionManager(){
		return ClientContext.getDocbaseInfo().getSessionManager();		
	}
	
	public synchronized String getDocbaseName(){
		return ClientContext.getDocbaseInfo().getDocbase();
	}
}
