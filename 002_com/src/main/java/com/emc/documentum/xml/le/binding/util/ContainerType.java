/*
 * Binds the schema type of the container element held by ContainerDocument, using Apache XmlBeans.
 * Its static type field comes from the same precompiled type system as ContainerDocument's and is
 * looked up through ContainerTypeLoader. Each Factory method hands that type to the thread's
 * context type loader to create or parse a standalone instance. The interface declares no
 * accessors of its own, so content is reached through the XmlObject methods it inherits.
 */
package com.emc.documentum.xml.le.binding.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ContainerType extends XmlObject {

	/**
	 * Resolved once, when the interface is initialized. ContainerTypeLoader keeps the Class after
	 * the first lookup. Its loader is used only to find the type system whose name matches
	 * ContainerDocument's, so both types come from one compiled schema. A missing class surfaces
	 * as NoClassDefFoundError and leaves the interface uninitialized.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			(ContainerTypeLoader.containerTypeClass == null ? ContainerTypeLoader.containerTypeClass = ContainerTypeLoader.loadClass(
					"com.emc.documentum.xml.le.binding.util.ContainerType")
					: ContainerTypeLoader.containerTypeClass).getClassLoader(),
			"schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle(
					"containertypea0a0type");

	/**
	 * Builds or reads a ContainerType on its own, outside any ContainerDocument. Each overload
	 * without options forwards null options.
	 */
	public static final class Factory {
		/**
		 * Returns an empty instance of the container type that is not attached to any document.
		 */
		public static ContainerType newInstance() {
			return (ContainerType) XmlBeans.getContextTypeLoader().newInstance(type,
					null);
		}

		public static ContainerType newInstance(XmlOptions options) {
			return (ContainerType) XmlBeans.getContextTypeLoader().newInstance(type,
					options);
		}

		/**
		 * The input is bound to the container type. XmlException reports input that cannot be
		 * parsed or does not fit that type.
		 */
		public static ContainerType parse(String xmlAsString) throws XmlException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(xmlAsString,
					type, null);
		}

		public static ContainerType parse(String xmlAsString, XmlOptions options)
				throws XmlException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(xmlAsString,
					type, options);
		}

		public static ContainerType parse(File file) throws XmlException, IOException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(file, type,
					null);
		}

		public static ContainerType parse(File file, XmlOptions options)
				throws XmlException, IOException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(file, type,
					options);
		}

		public static ContainerType parse(URL u) throws XmlException, IOException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(u, type, null);
		}

		public static ContainerType parse(URL u, XmlOptions options)
				throws XmlException, IOException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(u, type,
					options);
		}

		public static ContainerType parse(InputStream is) throws XmlException,
				IOException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(is, type, null);
		}

		public static ContainerType parse(InputStream is, XmlOptions options)
				throws XmlException, IOException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(is, type,
					options);
		}

		public static ContainerType parse(Reader r) throws XmlException, IOException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(r, type, null);
		}

		public static ContainerType parse(Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(r, type,
					options);
		}

		public static ContainerType parse(XMLStreamReader sr) throws XmlException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(sr, type, null);
		}

		public static ContainerType parse(XMLStreamReader sr, XmlOptions options)
				throws XmlException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(sr, type,
					options);
		}

		/**
		 * Binds an existing DOM node, so input already held in memory does not have to be turned
		 * back into text first.
		 */
		public static ContainerType parse(Node node) throws XmlException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(node, type,
					null);
		}

		public static ContainerType parse(Node node, XmlOptions options)
				throws XmlException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(node, type,
					options);
		}

		public static ContainerType parse(XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(xis, type,
					null);
		}

		public static ContainerType parse(XMLInputStream xis, XmlOptions options)
				throws XmlException, XMLStreamException {
			return (ContainerType) XmlBeans.getContextTypeLoader().parse(xis, type,
					options);
		}

		/**
		 * Validation happens as events are pulled through the returned stream, and no
		 * ContainerType object is produced.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
				throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis,
				XmlOptions options) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					type, options);
		}

		/**
		 * The private constructor means Factory only groups static methods.
		 */
		private Factory() {
		}
	}
}
