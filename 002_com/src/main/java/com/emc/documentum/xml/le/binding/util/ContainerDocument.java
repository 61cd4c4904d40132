/*
 * Binds an XML document whose root holds one container element, using Apache XmlBeans. The static
 * type field finds a precompiled schema type system through the class loader that loaded this
 * interface, and resolves the document's SchemaType from it. Each Factory method passes that type
 * to the thread's context type loader, which creates or parses the instance. Once a document
 * exists, getContainer, setContainer and addNewContainer reach its container child, which is typed
 * by ContainerType.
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

public interface ContainerDocument extends XmlObject {

	/**
	 * Set once, when the interface is initialized. The ternary stores the Class in
	 * ContainerDocumentLoader on first use and reuses it afterwards. Only that class's loader
	 * matters, because it is the one asked to find the named type system. ContainerType uses the
	 * same type-system name, so both resolve their handles from one compiled schema. If the class
	 * cannot be found, loadClass rethrows the failure as NoClassDefFoundError and the interface
	 * fails to initialize.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
		(ContainerDocumentLoader.containerDocumentClass == null ? ContainerDocumentLoader.containerDocumentClass = ContainerDocumentLoader.loadClass("com.emc.documentum.xml.le.binding.util.ContainerDocument") : ContainerDocumentLoader.containerDocumentClass)
				.getClassLoader(),
			"schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14")
					.resolveHandle("containerd9d6doctype");

	/**
	 * Typed view of the container child. setContainer and addNewContainer are the two ways to fill
	 * it; addNewContainer creates an empty child in place and returns it so the caller can fill it
	 * further.
	 */
	public ContainerType getContainer();

	public void setContainer(ContainerType container);

	public ContainerType addNewContainer();

	/**
	 * Static entry points. The two overloads of each method differ only in options, and the
	 * shorter one passes null so XmlBeans applies its defaults.
	 */
	public static final class Factory {
		public static ContainerDocument newInstance() {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().newInstance(
					type, null);
		}

		public static ContainerDocument newInstance(XmlOptions options) {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().newInstance(
					type, options);
		}

		/**
		 * The text is parsed against the document type. Malformed input, or a root element that
		 * does not match that type, is reported as XmlException.
		 */
		public static ContainerDocument parse(String xmlAsString) throws XmlException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, type, null);
		}

		public static ContainerDocument parse(String xmlAsString, XmlOptions options)
				throws XmlException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, type, options);
		}

		public static ContainerDocument parse(File file) throws XmlException,
				IOException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(file, type,
					null);
		}

		public static ContainerDocument parse(File file, XmlOptions options)
				throws XmlException, IOException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(file, type,
					options);
		}

		public static ContainerDocument parse(URL u) throws XmlException,
				IOException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(u, type,
					null);
		}

		public static ContainerDocument parse(URL u, XmlOptions options)
				throws XmlException, IOException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(u, type,
					options);
		}

		public static ContainerDocument parse(InputStream is) throws XmlException,
				IOException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(is, type,
					null);
		}

		public static ContainerDocument parse(InputStream is, XmlOptions options)
				throws XmlException, IOException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(is, type,
					options);
		}

		public static ContainerDocument parse(Reader r) throws XmlException,
				IOException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(r, type,
					null);
		}

		public static ContainerDocument parse(Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(r, type,
					options);
		}

		public static ContainerDocument parse(XMLStreamReader sr) throws XmlException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(sr, type,
					null);
		}

		public static ContainerDocument parse(XMLStreamReader sr, XmlOptions options)
				throws XmlException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader().parse(sr, type,
					options);
		}

		public static ContainerDocument parse(Node node) throws XmlException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader()
					.parse(node, type, null);
		}

		public static ContainerDocument parse(Node node, XmlOptions options)
				throws XmlException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader()
					.parse(node, type, options);
		}

		/**
		 * Uses the older XmlBeans XMLInputStream API. That is why XMLStreamException comes from
		 * org.apache.xmlbeans.xml.stream rather than javax, and is thrown beside XmlException.
		 */
		public static ContainerDocument parse(XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader()
					.parse(xis, type, null);
		}

		public static ContainerDocument parse(XMLInputStream xis, XmlOptions options)
				throws XmlException, XMLStreamException {
			return (ContainerDocument) XmlBeans.getContextTypeLoader()
					.parse(xis, type, options);
		}

		/**
		 * Wraps the stream so its events are checked against the document type as they are read,
		 * instead of producing a bound object.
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
		 * The private constructor keeps Factory a holder of static methods only.
		 */
		private Factory() {
		}
	}
}
