/*
 * Shared run logic for steps that act on one XDB library child named by the href option. It
 * resolves href, checks that the URI uses the XDB scheme, looks up the node, and passes that node,
 * possibly null, with the URI to runLibraryChild. Subclasses decide through failIfNotFound whether
 * a missing node is an error.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveNodeIf;

import javax.xml.namespace.QName;

public abstract class AbstractLibraryChildStep extends AbstractXDBStep {

	private static final QName OPT_HREF = new QName("href");

	@Override
	protected final void run(Environment environment, XhiveSessionIf session) throws Exception {
		Option hrefOption = getOption(OPT_HREF);
		String href = getOptionValue(hrefOption, environment);
		// An explicitly set href is resolved against the option's own base URI; otherwise the
		// step's base URI is used.
		String baseURI = hrefOption.isSpecified() ? hrefOption.getBaseURI() : getStep().getBaseURI();
		String uri = URIUtil.resolve(href, baseURI);

		if (!XDBResolverHandlerImpl.isXhiveURI(uri)) {
			dynamicError(XProcException.ERR_XD0012, "Unsupported URI: " + uri);
		}

		XhiveNodeIf node = XDBResolverHandlerImpl.resolveNode(uri, session);
		// A missing node is reported only when failIfNotFound is true, which is the default;
		// otherwise null continues to runLibraryChild.
		if (node == null && failIfNotFound(environment)) {
			dynamicError(XProcException.ERR_XD0030, "Node not found, URI: " + uri);
		}

		if (node != null && !(node instanceof XhiveLibraryChildIf)) {
			dynamicError(XProcException.ERR_XD0030, "Node not a library child: " + uri);
		}
		// libChild is null here when no node was found and failIfNotFound returned false.
		runLibraryChild(environment, (XhiveLibraryChildIf) node, uri);
	}

	protected abstract void runLibraryChild(Environment environment, XhiveLibraryChildIf libChild, String uri)
			throws Exception;

	protected boolean failIfNotFound(Environment environment) {
		return true;
	}

}
