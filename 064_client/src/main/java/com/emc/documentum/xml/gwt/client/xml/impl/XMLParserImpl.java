package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The {@code org.w3c.dom.Node} implementation based on the underlying
 * XML parser exposed in {@code XMLParserImplProxy}
 */
public final class XMLParserImpl {
	/**
	 * Static helpers only; the class cannot be instantiated.
	 */
	private XMLParserImpl() {

	}

	/**
	 * Creates an empty XML document.
	 *
	 * @return a new XML document
	 */
	public static Document createDocument() {
		return new DocumentImpl(XMLParserImplProxy.createDocument());
    }

    /**
     * Looks up the code of the given name in the name base of the document
     * the node belongs to.
     *
     * @param namespaceURI the name to look up
     * @param node the node in which the lookup will be done from
     * @return the code of the name
     */
    public static int getCode(String namespaceURI, Node node) {
		// node must be a NodeImpl; any other Node fails the cast.
		return ((NodeImpl) node).ownerDocument.nameBase.get(namespaceURI);
	}

	public static int getLocalNameCode(Node node) {
		return ((NodeImpl) node).getLocalNameCode();
	}

	public static int getNamespaceURICode(Node node) {
		return ((NodeImpl) node).getNamespaceURICode();
	}

	/**
	 * Parse the specified XML document
	 *
	 * @param xml
	 *            the XML document represented as a String.
	 *
	 * @return the result of the parse as a Document object.
	 */
	public static Document parseImpl(String xml) {
		// Each call wraps a new, separate document.
		return new DocumentImpl(XMLParserImplProxy.parse(xml));
	}
}
