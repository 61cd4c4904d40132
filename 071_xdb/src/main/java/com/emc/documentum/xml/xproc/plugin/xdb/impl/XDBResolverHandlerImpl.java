package com.emc.documentum.xml.xproc.plugin.xdb.impl;

import com.emc.documentum.xml.xproc.io.AbstractResolverHandler;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveNodeIf;

import java.io.FileNotFoundException;

/**
 * Resolves <code>xhive:</code> URIs to the library children of the XML database. The path after
 * the scheme is taken from the database root, e.g. "xhive:/books/b.xml" is the document b.xml in
 * the root library's child library books; "xhive:/" is the root library.
 */
public class XDBResolverHandlerImpl extends AbstractResolverHandler {

	public static final String XHIVE_SCHEME = "xhive";
	public static final String XHIVE_SCHEME_COLON = XHIVE_SCHEME + ':';

	private final XDBSessionManager sessionManager;

	public XDBResolverHandlerImpl(XDBSessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}

	/**
	 * Other schemes give null, so the next handler is asked. A missing node is an error.
	 */
	@Override
	public Source getSource(String publicID, String systemID, ExtensionContext extensionContext) throws Exception {
		if (!isXhiveURI(systemID))
			return null;
		XhiveNodeIf node = resolveNode(systemID, sessionManager.getOpenSession());
		if (node == null)
			throw new FileNotFoundException("No such library child: " + systemID);
		return new Source(node, publicID, systemID);
	}

	public static boolean isXhiveURI(String uri) {
		return uri != null && uri.startsWith(XHIVE_SCHEME_COLON);
	}

	/**
	 * Returns null when nothing exists at the path. A fragment or query part is not supported and
	 * is taken as part of the name.
	 */
	public static XhiveNodeIf resolveNode(String uri, XhiveSessionIf session) {
		if (!isXhiveURI(uri))
			throw new IllegalArgumentException("Not an xhive URI: " + uri);
		String path = uri.substring(XHIVE_SCHEME_COLON.length());
		// "xhive:" and "xhive:/" both denote the root library.
		if (path.length() == 0 || "/".equals(path))
			return session.getDatabase().getRoot();
		if (!path.startsWith("/"))
			path = "/" + path;
		return session.getDatabase().getRoot().getByPath(path);
	}
}
