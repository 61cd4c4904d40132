/*
 * Supplies the session manager and docbase name used to open sessions.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import com.documentum.fc.client.IDfSessionManager;

public interface IDocbaseConnectionProvider {

	IDfSessionManager getSessionManager();
	
	String getDocbaseName();
}
