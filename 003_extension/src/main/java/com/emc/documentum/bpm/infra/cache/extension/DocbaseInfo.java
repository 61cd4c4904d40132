/*
 * Mutable holder pairing a session manager with a docbase name, stored per thread by ClientContext
 * and read back through the connection provider.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import com.documentum.fc.client.IDfSessionManager;

public class DocbaseInfo {
	private String docbase = null;
	private IDfSessionManager sessionManager = null;
	
	/**
	 * Takes the session manager first, then the docbase name.
	 */
	public DocbaseInfo(IDfSessionManager sessionManager, String docbase){
		this.sessionManager = sessionManager;
		this.docbase = docbase;
	}
	
	public String getDocbase() {
		return docbase;
	}
	public void setDocbase(String docbase) {
		this.docbase = docbase;
	}
	public IDfSessionManager getSessionManager() {
		return sessionManager;
	}
	public void setSessionManager(IDfSessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}
	
}
