/*
 * Renders XSL-FO content to an output stream in one fixed output format, using a FopFactory
 * supplied by the factory class. Both input paths create a fresh Fop through newFop, which sets
 * the base URL for relative references. They then feed the FO as SAX events into that Fop's
 * handler. A DOM node goes through an identity Transformer, and an InputSource goes through a
 * namespace-aware SAX parser. Any failure is rethrown as XSLFormatterException.
 */
package com.emc.documentum.xml.xproc.plugin.fop.impl;

import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatter;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterException;

import java.io.OutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class FOPXSLFormatter implements XSLFormatter {

	//-------------------------------------------------------
	// Variables
	//-------------------------------------------------------

	private final FopFactory fopFactory;
	private final String outputFormat;
	/**
	 * Starts as the factory's own resolver; newFop pushes it back into the shared FopFactory, so a
	 * resolver set through setURIResolver applies to every later format call.
	 */
	private URIResolver uriResolver;

	//-------------------------------------------------------
	// Constructors
	//-------------------------------------------------------

	FOPXSLFormatter(FopFactory fopFactory, String outputFormat) {
		this.fopFactory = fopFactory;
		this.outputFormat = outputFormat;
		this.uriResolver = fopFactory.getURIResolver();
	}

	//-------------------------------------------------------
	// Public methods
	//-------------------------------------------------------

	@Override
	public void format(Node foContent, OutputStream output) {
		// Without a system ID the Fop gets a null base URL and the DOM source has no system ID.
		format(foContent, null, output);
	}
	
	@Override
	public void format(Node foContent,
			String systemID, OutputStream output) {
		try {
			Fop fop = newFop(systemID, output);
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// A Transformer built without a stylesheet copies its input unchanged, which here
			// turns the DOM tree into SAX events for FOP.
			Transformer transformer = transformerFactory.newTransformer();
			transformer.transform(new DOMSource(foContent, systemID),
					new SAXResult(fop.getDefaultHandler()));
		} 
		catch (Exception e) {
			throw new XSLFormatterException(e);
		}
	}
	
	@Override
	public void format(InputSource foInput, OutputStream output) {
		try {
			// The InputSource's own system ID becomes the base URL, so relative references in the
			// FO resolve against the document's location.
			Fop fop = newFop(foInput.getSystemId(), output);
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			// FOP recognises FO elements by namespace, so the parser must report namespace URIs.
			saxParserFactory.setNamespaceAware(true);
			// Do not resolve external entities in the FO input
			saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = saxParserFactory.newSAXParser();
			saxParser.parse(foInput, fop.getDefaultHandler());
		} 
		catch (Exception e) {
			throw new XSLFormatterException(e);
		}
	}

	private Fop newFop(String baseURI, OutputStream output) throws FOPException {
		// Resetting the resolver before each Fop is created makes any later setURIResolver call
		// take effect for this Fop.
		fopFactory.setURIResolver(uriResolver);
		Fop fop = fopFactory.newFop(outputFormat, output);
		FOUserAgent userAgent = fop.getUserAgent();
		userAgent.setBaseURL(baseURI);
		return fop;
	}
	
	@Override
	public void release() {}
	
	public URIResolver getURIResolver() {
		return uriResolver;
	}

	public void setURIResolver(URIResolver resolver) {
		this.uriResolver = resolver;	
	}

}
