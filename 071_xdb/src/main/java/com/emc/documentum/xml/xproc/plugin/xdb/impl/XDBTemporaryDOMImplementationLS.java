/*
 * A DOM Level 3 implementation backed by the XML database. Every document, serializer and output
 * it creates comes from the root library of the session the manager holds, so it works only while
 * that session is open.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.impl;

import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import org.apache.xerces.dom.DOMInputImpl;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSParser;
import org.w3c.dom.ls.LSSerializer;

/**
 * A DOM implementation over the XML database session: its documents are temporary database documents (made by
 * the database but stored in no library), and its serializer writes database nodes. Parsing and
 * document types are not offered.
 */
public class XDBTemporaryDOMImplementationLS implements DOMImplementation, DOMImplementationLS {

	private final XDBSessionManager sessionManager;

	public XDBTemporaryDOMImplementationLS(XDBSessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}

	/**
	 * The root library is fetched anew on each call through getOpenSession, so every factory
	 * method fails with IllegalStateException once the session is closed.
	 */
	private XhiveLibraryIf getRootLibrary() {
		return sessionManager.getOpenSession().getDatabase().getRoot();
	}

	public boolean hasFeature(String feature, String version) {
		// A null or empty version accepts any version, and feature names compare
		// case-insensitively. For example, hasFeature("xml", "2.0") and hasFeature("Core", null)
		// are true, while hasFeature("LS", "2.0") and any other feature are false.
		boolean anyVersion = version == null || version.length() == 0;
		if ("Core".equalsIgnoreCase(feature) || "XML".equalsIgnoreCase(feature))
			return anyVersion || "1.0".equals(version) || "2.0".equals(version) || "3.0".equals(version);
		if ("LS".equalsIgnoreCase(feature))
			return anyVersion || "3.0".equals(version);
		return false;
	}

	public Object getFeature(String feature, String version) {
		// The implementation itself serves every feature it claims.
		return hasFeature(feature, version) ? this : null;
	}

	public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Document types are not supported");
	}

	/**
	 * With a qualified name the document gets that document element, as DOM asks.
	 */
	public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype) {
		if (doctype != null)
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Document types are not supported");
		XhiveDocumentIf document = getRootLibrary().createDocument();
		// A null qualified name gives an empty document; namespaceURI is passed through unchanged,
		// null included.
		if (qualifiedName != null)
			document.appendChild(document.createElementNS(namespaceURI, qualifiedName));
		return document;
	}

	public LSParser createLSParser(short mode, String schemaType) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Parsing is not supported");
	}

	public LSSerializer createLSSerializer() {
		return getRootLibrary().createLSSerializer();
	}

	public LSInput createLSInput() {
		// The only factory result that does not come from the database: a Xerces input object,
		// which needs no session.
		return new DOMInputImpl();
	}

	public LSOutput createLSOutput() {
		return getRootLibrary().createLSOutput();
	}
}
