/*
 * Keeps each thread's session manager and docbase name in one lazily created ThreadLocal;
 * getDocbaseInfo returns null until that thread calls setDocbaseInfo.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import com.documentum.fc.client.IDfSessionManager;

public class ClientContext {

	private static ThreadLocal m_context = null;

	public synchronized static ThreadLocal getContext() {
		if (m_context == null) {
			m_context = new ThreadLocal();
		}
		return m_context;
	}
	
	public static void setDocbaseInfo(IDfSessionManager sessionManager, String docbase){
		getContext().set(new DocbaseInfo(sessionManager, docbase));
	}
	
	public static DocbaseInfo getDocbaseInfo(){
		return (DocbaseInfo)getContext().get();
	}

}
