package com.emc.documentum.xml.xproc.plugin.xdb.impl;

import com.xhive.core.interfaces.XhiveSessionIf;

/**
 * Hands the XML database session to the plugin's steps, queries and resolvers. The session is owned by
 * whoever created it; this class neither opens nor closes it.
 */
public class XDBSessionManager {

	private final XhiveSessionIf session;

	public XDBSessionManager(XhiveSessionIf session) {
		if (session == null)
			throw new NullPointerException("<null> session");
		this.session = session;
	}

	/**
	 * Fails when the session has been terminated, so callers never work on a closed session.
	 */
	public XhiveSessionIf getOpenSession() {
		if (!session.isOpen())
			throw new IllegalStateException("The XML database session is not open");
		return session;
	}
}
