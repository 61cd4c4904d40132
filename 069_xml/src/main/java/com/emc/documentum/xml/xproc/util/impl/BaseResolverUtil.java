/*
 * Static helpers that resolve URIs against the configured base URI and check that a Source carries
 * the expected kind of DOM node.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.io.Source;

import org.w3c.dom.Node;

/**
 * Implementation of ResolverUtil API
 * 
 */

abstract class BaseResolverUtil {

	// ///////////
	// Constants
	// ///////////

	public static final String ENCODING_BASE64 = "base64";

	// /////////////
	// Constructor
	// /////////////

	protected BaseResolverUtil() {
	}

	// ////////////////////
	// Implementation API
	// ////////////////////

	public static String resolveURI(String uri, String baseURI,
			XProcConfiguration xprocConfiguration) {
		// Resolution runs in two steps. The caller's baseURI is first resolved against the
		// configuration's base URI, which is null when no configuration is given, and uri is then
		// resolved against that result.
		String rootBaseURI = xprocConfiguration == null ? null
				: xprocConfiguration.getBaseURI();
		String baseURIResolved = URIUtil.resolve(
				baseURI, rootBaseURI);
		return URIUtil.resolve(uri, baseURIResolved);
	}

	protected static Source checkNodeType(Source source,
			int nodeType) {
		// A value of -1 turns the check off, and a Source with no node also passes, so only a node
		// of a different type fails. For example, expecting Node.DOCUMENT_NODE (9) while holding
		// an element (1) throws IllegalArgumentException.
		if (nodeType == -1) {
			return source;
		}
		Node node = source.getNode();
		if (node == null) {
			return source;
		}
		if (node.getNodeType() == nodeType) {
			return source;
		}
		throw new IllegalArgumentException(
				"Different node type expected: " + nodeType
						+ ", got: " + node.getNodeType());
	}

}
