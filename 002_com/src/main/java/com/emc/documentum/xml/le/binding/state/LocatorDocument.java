/*
 * Gives a typed view, built on XMLBeans, of an XML document whose root holds one locator element.
 * The `type` constant finds this document's schema type when the interface is initialized. It uses
 * a class cached in LocatorDocumentLoader to choose the class loader that holds the type system.
 * Every Factory method hands that constant to the context type loader, so created or parsed
 * objects come back as LocatorDocument. Since each Factory call reads `type`, Java initializes the
 * interface first, and the lookup is done before any document is built.
 */
package com.emc.documentum.xml.le.binding.state;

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

public interface LocatorDocument extends XmlObject {
    /**
     * If LocatorDocumentLoader's cached class is null, it is loaded by name and stored; otherwise
     * the stored class is reused. That class's loader then finds the named type system, and
     * resolveHandle picks this document type out of it. The same type-system name is used by
     * LocatorType and ProcessStateDocument. A missing class surfaces as NoClassDefFoundError while
     * the interface initializes, and Java then fails every later use of this interface.
     */
    SchemaType type =
            (SchemaType) XmlBeans.typeSystemForClassLoader((LocatorDocumentLoader.locatorDocumentClass == null ?
                    (LocatorDocumentLoader.locatorDocumentClass = LocatorDocumentLoader.loadClass("com.emc.documentum.xml.le.binding.state.LocatorDocument")) :
                    LocatorDocumentLoader.locatorDocumentClass).getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("locator5448doctype");

    /**
     * The locator child is typed as LocatorType. addNewLocator creates that child inside this
     * document and returns it to be filled in place, instead of building a LocatorType first and
     * passing it to setLocator.
     */
    LocatorType getLocator();

    void setLocator(LocatorType locatorType);

    LocatorType addNewLocator();

    /**
     * Holds only static entry points. Each overload delegates to XmlBeans' context type loader
     * with LocatorDocument.type and casts the result. Variants without XmlOptions pass null, so
     * default options apply.
     */
    final class Factory {
        /**
         * Creates an empty document of this type, which has no locator child until one is added.
         */
        public static LocatorDocument newInstance() {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().newInstance(LocatorDocument.type, null);
        }

        public static LocatorDocument newInstance(XmlOptions xmlOptions) {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().newInstance(LocatorDocument.type, xmlOptions);
        }

        /**
         * The string is parsed as XML text, not as a file path or URL; malformed input is reported
         * as XmlException.
         */
        public static LocatorDocument parse(String s) throws XmlException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(s, LocatorDocument.type, null);
        }

        public static LocatorDocument parse(String s, XmlOptions xmlOptions) throws XmlException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(s, LocatorDocument.type, xmlOptions);
        }

        /**
         * Sources read from disk, network or a stream can also fail with IOException, in addition
         * to XmlException.
         */
        public static LocatorDocument parse(File file) throws XmlException, IOException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(file, LocatorDocument.type, null);
        }

        public static LocatorDocument parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(file, LocatorDocument.type, xmlOptions);
        }

        public static LocatorDocument parse(URL url) throws XmlException, IOException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(url, LocatorDocument.type, null);
        }

        public static LocatorDocument parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(url, LocatorDocument.type, xmlOptions);
        }

        public static LocatorDocument parse(InputStream inputStream) throws XmlException, IOException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(inputStream, LocatorDocument.type, null);
        }

        public static LocatorDocument parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(inputStream, LocatorDocument.type, xmlOptions);
        }

        public static LocatorDocument parse(Reader reader) throws XmlException, IOException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(reader, LocatorDocument.type, null);
        }

        public static LocatorDocument parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(reader, LocatorDocument.type, xmlOptions);
        }

        /**
         * Builds the document from an already-open StAX reader or a DOM node, so no IOException is
         * declared.
         */
        public static LocatorDocument parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, LocatorDocument.type, null);
        }

        public static LocatorDocument parse(XMLStreamReader xmlStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, LocatorDocument.type, xmlOptions);
        }

        public static LocatorDocument parse(Node node) throws XmlException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(node, LocatorDocument.type, null);
        }

        public static LocatorDocument parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(node, LocatorDocument.type, xmlOptions);
        }

        public static LocatorDocument parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, LocatorDocument.type, null);
        }

        public static LocatorDocument parse(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (LocatorDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, LocatorDocument.type, xmlOptions);
        }

        /**
         * Returns a stream that checks events against this document type as the caller reads
         * through it, rather than building a document.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, LocatorDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, LocatorDocument.type, xmlOptions);
        }

        /**
         * Private, so Factory is never instantiated and serves only as a holder for static
         * methods.
         */
        private Factory() {
        }
    }
}
