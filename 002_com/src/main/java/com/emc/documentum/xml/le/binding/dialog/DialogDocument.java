/*
 * Binds an XML document whose root is a single dialog element to a typed Java view through
 * XMLBeans. The static type field finds the schema type by loading this interface through
 * DialogDocumentClassLiterals, taking its class loader, and resolving the handle in the named
 * compiled type system. Factory methods give that type, with optional XmlOptions, to the context
 * type loader to make new or parsed documents. The accessors get, replace or create the root
 * dialog as a DialogType.
 */
package com.emc.documentum.xml.le.binding.dialog;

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

/**
 * Wraps only the document root; all dialog content is reached through the DialogType that
 * getDialog or addNewDialog returns.
 */
public interface DialogDocument extends XmlObject {

    /**
     * Resolved once, when the interface is initialized. The class lookup is cached in
     * DialogDocumentClassLiterals, and a class that cannot be found makes initialization fail, so
     * no Factory method will work.
     */
    SchemaType type = ((SchemaType) XmlBeans.typeSystemForClassLoader((DialogDocumentClassLiterals.classDialogDocument == null ? DialogDocumentClassLiterals.classDialogDocument = DialogDocumentClassLiterals.classForName("com.emc.documentum.xml.le.binding.dialog.DialogDocument") : DialogDocumentClassLiterals.classDialogDocument)
                    .getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialogeb75doctype"));

    /**
     * Until addNewDialog or setDialog is called, a document made by newInstance holds no dialog.
     */
    DialogType getDialog();

    void setDialog(DialogType dialog);

    /**
     * Creates the root dialog element empty and returns it, so content is added through the
     * returned DialogType.
     */
    DialogType addNewDialog();

    /**
     * Static creation and parsing methods for this document type. Every overload without
     * XmlOptions passes null, so the loader applies its default options.
     */
    public final static class Factory {
        public static DialogDocument newInstance() {
            // The context type loader resolves through the current thread's context class loader;
            // asking for type is what makes the cast to DialogDocument match.
            return (DialogDocument) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        public static DialogDocument newInstance(XmlOptions options) {
            return (DialogDocument) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Parses the string as one complete XML document of this type, reporting malformed input
         * as XmlException.
         */
        public static DialogDocument parse(String xmlAsString) throws XmlException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static DialogDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * Source forms that do their own reading (file, URL, stream, reader) also declare
         * IOException for read failures.
         */
        public static DialogDocument parse(File file) throws XmlException, IOException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static DialogDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static DialogDocument parse(URL url) throws XmlException, IOException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(url, type, null);
        }

        public static DialogDocument parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(url, type, options);
        }

        public static DialogDocument parse(InputStream file) throws XmlException, IOException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static DialogDocument parse(InputStream file, XmlOptions options) throws XmlException, IOException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static DialogDocument parse(Reader reader) throws XmlException, IOException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(reader, type, null);
        }

        public static DialogDocument parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(reader, type, options);
        }

        /**
         * The StAX reader is supplied already open, so no IOException is declared here.
         */
        public static DialogDocument parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, null);
        }

        public static DialogDocument parse(XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, options);
        }

        /**
         * Builds from a DOM node that is already in memory instead of parsing text.
         */
        public static DialogDocument parse(Node node) throws XmlException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        public static DialogDocument parse(Node node, XmlOptions options) throws XmlException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        /**
         * Relies on the XMLBeans stream API, so stream errors are declared as that package's
         * XMLStreamException.
         */
        public static DialogDocument parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, null);
        }

        public static DialogDocument parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException,
                XMLStreamException {
            return (DialogDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, options);
        }

        /**
         * Produces a stream that validates events against DialogDocument.type as they are read; it
         * is the same field the other methods use as type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, DialogDocument.type,
                    null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, DialogDocument.type,
                    options);
        }

        /**
         * The private constructor keeps this static-only holder from being instantiated.
         */
        private Factory() {
        }
    }
}
