/*
 * Gives a typed view, built on XMLBeans, of an XML document whose root holds one process-state
 * element typed as ProcessStateType. The `type` constant is resolved when the interface
 * initializes. A class cached in ProcessStateDocumentLoader supplies the class loader, and the
 * type-system name matches the one LocatorDocument and LocatorType use. Factory methods all pass
 * that constant to the context type loader and cast the result. Callers either create an empty
 * document and call addNewProcessState, or parse existing XML and read it back through
 * getProcessState.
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

public interface ProcessStateDocument extends XmlObject {
    /**
     * If processStateDocumentClass is null, ProcessStateDocumentLoader loads this interface by
     * name, stores it, and its class loader is used; otherwise the stored class is used directly.
     * resolveHandle then picks the process-state document type out of the shared type system. A
     * ClassNotFoundException is rethrown as NoClassDefFoundError, which aborts the interface's
     * initialization.
     */
    SchemaType type =
            (SchemaType) XmlBeans.typeSystemForClassLoader((ProcessStateDocumentLoader.processStateDocumentClass == null ?
                    (ProcessStateDocumentLoader.processStateDocumentClass = ProcessStateDocumentLoader.loadClass(
                            "com.emc.documentum.xml.le.binding.state.ProcessStateDocument")) :
                    ProcessStateDocumentLoader.processStateDocumentClass).getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").
                    resolveHandle("processstate112adoctype");

    /**
     * Reads the process-state child as ProcessStateType. setProcessState takes a value built
     * elsewhere, while addNewProcessState creates the child within this document and returns it
     * for filling.
     */
    ProcessStateType getProcessState();

    void setProcessState(ProcessStateType processStateType);

    ProcessStateType addNewProcessState();

    /**
     * Holds only static methods. Each one reads ProcessStateDocument.type, which forces the
     * resolution above, then delegates to the context type loader.
     */
    final class Factory {
        /**
         * Creates an empty document with no process-state child; the XmlOptions variant forwards
         * its options instead of null.
         */
        public static ProcessStateDocument newInstance() {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().newInstance(ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument newInstance(XmlOptions xmlOptions) {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().newInstance(ProcessStateDocument.type, xmlOptions);
        }

        /**
         * Parses the string as XML content, not as a path; invalid content is reported as
         * XmlException.
         */
        public static ProcessStateDocument parse(String s) throws XmlException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(s, ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument parse(String s, XmlOptions xmlOptions) throws XmlException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(s, ProcessStateDocument.type, xmlOptions);
        }

        /**
         * File, URL, InputStream and Reader sources also declare IOException because they read
         * external input.
         */
        public static ProcessStateDocument parse(File file) throws XmlException, IOException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(file, ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(file, ProcessStateDocument.type, xmlOptions);
        }

        public static ProcessStateDocument parse(URL url) throws XmlException, IOException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(url, ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(url, ProcessStateDocument.type, xmlOptions);
        }

        public static ProcessStateDocument parse(InputStream inputStream) throws XmlException, IOException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(inputStream, ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(inputStream, ProcessStateDocument.type, xmlOptions);
        }

        public static ProcessStateDocument parse(Reader reader) throws XmlException, IOException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(reader, ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(reader, ProcessStateDocument.type, xmlOptions);
        }

        /**
         * Takes input from an open StAX reader, so only XmlException is declared.
         */
        public static ProcessStateDocument parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument parse(XMLStreamReader xmlStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, ProcessStateDocument.type, xmlOptions);
        }

        /**
         * Parses from a DOM node that is already in memory rather than from serialized text.
         */
        public static ProcessStateDocument parse(Node node) throws XmlException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(node, ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(node, ProcessStateDocument.type, xmlOptions);
        }

        /**
         * The XMLInputStream variants add XMLStreamException, which comes from that stream type.
         */
        public static ProcessStateDocument parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ProcessStateDocument.type, null);
        }

        public static ProcessStateDocument parse(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (ProcessStateDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ProcessStateDocument.type, xmlOptions);
        }

        /**
         * Wraps the stream so that events are validated against the process-state document type as
         * they are read; no document object is returned.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ProcessStateDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ProcessStateDocument.type, xmlOptions);
        }

        /**
         * Private, so Factory is never instantiated.
         */
        private Factory() {
        }
    }
}
