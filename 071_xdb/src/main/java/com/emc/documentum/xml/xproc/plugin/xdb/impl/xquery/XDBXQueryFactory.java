/*
 * Creates XDBXQuery objects that share the session manager and configuration given at
 * construction, so each new query adds only its own expression and namespace context.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.impl.xquery;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQuery;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryFactory;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBSessionManager;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

/**
 * A tumbler {@link XQueryFactory} implementation for XDB XQuery engine.
 * 
 * 
 */
public class XDBXQueryFactory extends XQueryFactory {

	private final XProcConfiguration config;
	private final XDBSessionManager sessionManager;

	public XDBXQueryFactory(XDBSessionManager sessionManager, XProcConfiguration config) {
		this.sessionManager = sessionManager;
		this.config = config;
	}

	/**
	 * Nothing is compiled or checked here; the expression is first prepared when evaluate is
	 * called on the returned query.
	 */
	@Override
	public XQuery newXQuery(String expression, ExtendedNamespaceContext namespaceContext) {
		return new XDBXQuery(sessionManager, config, expression, namespaceContext);
	}
}
