/*
 * Gives a typed view, built on XMLBeans, of the locator content type, with no accessors beyond
 * those inherited from XmlObject. The `type` constant is resolved once, when the interface
 * initializes. It goes through LocatorTypeLoader's cached class and the same type-system name that
 * LocatorDocument and ProcessStateDocument use, so all three resolve against one type system.
 * Factory methods pass that constant to the context type loader, so new or parsed values come back
 * as LocatorType. LocatorDocument's locator accessors return this type.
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

public interface LocatorType extends XmlObject {
    /**
     * Trace: on first read, locatorTypeClass is null, so Class.forName loads this interface and
     * the result is stored. Its class loader then looks up the type system, and resolveHandle
     * selects the locator content type. If loading fails, NoClassDefFoundError is raised with the
     * ClassNotFoundException as its cause.
     */
    SchemaType type =
            (SchemaType) XmlBeans.typeSystemForClassLoader((LocatorTypeLoader.locatorTypeClass == null ?
                    (LocatorTypeLoader.locatorTypeClass = LocatorTypeLoader.loadClass("com.emc.documentum.xml.le.binding.state.LocatorType")) :
                    LocatorTypeLoader.locatorTypeClass).getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("locatortype2d3etype");

    /**
     * These overloads build or parse a locator fragment on its own, apart from a LocatorDocument.
     * Each one reads `type`, which triggers the resolution above before the call proceeds.
     */
    final class Factory {
        /**
         * Creates an empty locator value; the variant taking XmlOptions passes them through
         * instead of null.
         */
        public static LocatorType newInstance() {
            return (LocatorType) XmlBeans.getContextTypeLoader().newInstance(LocatorType.type, null);
        }

        public static LocatorType newInstance(XmlOptions xmlOptions) {
            return (LocatorType) XmlBeans.getContextTypeLoader().newInstance(LocatorType.type, xmlOptions);
        }

        /**
         * Treats the string as XML content; errors in the content surface as XmlException.
         */
        public static LocatorType parse(String s) throws XmlException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(s, LocatorType.type, null);
        }

        public static LocatorType parse(String s, XmlOptions xmlOptions) throws XmlException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(s, LocatorType.type, xmlOptions);
        }

        /**
         * The File, URL, InputStream and Reader variants read external input, so they also declare
         * IOException.
         */
        public static LocatorType parse(File file) throws XmlException, IOException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(file, LocatorType.type, null);
        }

        public static LocatorType parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(file, LocatorType.type, xmlOptions);
        }

        public static LocatorType parse(URL url) throws XmlException, IOException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(url, LocatorType.type, null);
        }

        public static LocatorType parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(url, LocatorType.type, xmlOptions);
        }

        public static LocatorType parse(InputStream inputStream) throws XmlException, IOException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(inputStream, LocatorType.type, null);
        }

        public static LocatorType parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(inputStream, LocatorType.type, xmlOptions);
        }

        public static LocatorType parse(Reader reader) throws XmlException, IOException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(reader, LocatorType.type, null);
        }

        public static LocatorType parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(reader, LocatorType.type, xmlOptions);
        }

        /**
         * StAX and DOM inputs are already open, so these variants declare only XmlException.
         */
        public static LocatorType parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, LocatorType.type, null);
        }

        public static LocatorType parse(XMLStreamReader xmlStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, LocatorType.type, xmlOptions);
        }

        public static LocatorType parse(Node node) throws XmlException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(node, LocatorType.type, null);
        }

        public static LocatorType parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(node, LocatorType.type, xmlOptions);
        }

        /**
         * The XMLInputStream variants also declare XMLStreamException, which comes from that
         * stream API.
         */
        public static LocatorType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, LocatorType.type, null);
        }

        public static LocatorType parse(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (LocatorType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, LocatorType.type, xmlOptions);
        }

        /**
         * Wraps the stream so that reading through it validates against the locator type, instead
         * of returning a parsed object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, LocatorType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, LocatorType.type, xmlOptions);
        }

        /**
         * Private, so Factory cannot be instantiated.
         */
        private Factory() {
        }
    }
}
