/*
 * Adapts the pipeline's Resolver to the DOM Load and Save resource-resolver callback. The Resolver
 * turns each resolution request into a Source, and a subclass converts that Source into an LSInput
 * through getLSInput. Resolver failures surface as LSException so that they can pass through the
 * callback interface.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;

import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSException;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

/**
 * Implementation of LSResourceResolver API
 * 
 */

abstract class BaseLSResourceResolverAdapter implements LSResourceResolver {

	private final DOMImplementationLS domImplLS;
	private final Resolver resolver;

	public BaseLSResourceResolverAdapter(Resolver resolver,
			DOMImplementationLS domImplLS) {
		this.resolver = resolver;
		this.domImplLS = domImplLS;
	}

	protected DOMImplementationLS getDOMImplementationLS() {
		return domImplLS;
	}

	protected Resolver getResolver() {
		return resolver;
	}

	// ///////////////
	// LSResolver API
	// ///////////////

	public LSInput resolveResource(String type, String namespaceURI,
			String publicID, String systemID, String baseURI) {

		try {

			// Only publicID, systemID and baseURI reach the Resolver; type and namespaceURI appear
			// only in the error message.
			Source source = resolver.getSource(publicID, systemID, baseURI);

			return getLSInput(source);

		}
		catch (XProcException xpce) {
			// LSException is unchecked, so it can leave a method whose interface declares no
			// checked exceptions, and initCause keeps the original XProcException for diagnosis.
			LSException lsException = new LSException(LSException.PARSE_ERR,
					"Unresolvable resource: type=" + type + ", namespaceURI="
							+ namespaceURI + ", publicID=" + publicID
							+ ", systemID=" + systemID + ", baseURI="
							+ baseURI);
			lsException.initCause(xpce);
			throw lsException;
		}

	}

	// ///////////////////
	// Implementation API
	// ///////////////////

	public abstract LSInput getLSInput(Source source);

}
