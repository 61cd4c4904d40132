package com.emc.documentum.rest.utils;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;

/**
 * An XML input factory for the REST components, with support for external entities turned off.
 */
public final class RestXmlFactory {

	/**
	 * Create an XML input factory with customized properties.
	 * @return a customized XML input factory
	 */
	public static XMLInputFactory createInputFactory() {
		XMLInputFactory f = XMLInputFactory.newInstance();
		// Readers made from this factory must not resolve external entities referenced in the
		// parsed XML.
		f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		return f;
	}

	/**
	 * Create an XML output factory for the REST components; its writers declare each namespace
	 * (the default one and the prefixed ones such as opensearch) on an element that uses it
	 * outside the scope of an earlier declaration.
	 * @return an XML output factory
	 */
	public static XMLOutputFactory createOutputFactory() {
		XMLOutputFactory f = XMLOutputFactory.newInstance();
		f.setProperty(XMLOutputFactory.IS_REPAIRING_NAMESPACES, Boolean.TRUE);
		return f;
	}
}
