/*
 * Binds an XML document whose root is a single button element to a typed Java view through
 * XMLBeans. The type field resolves the schema type once: it loads this interface's class through
 * ButtonDocumentClassLiterals, takes that class's loader and looks up the handle in the named
 * compiled type system. Every Factory method hands that type, with optional XmlOptions, to the
 * context type loader, which builds or parses the document. The accessors then read, replace or
 * create the root button, which is exposed as a ButtonType.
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
 * A document-level wrapper only; the button's own content lives in the ButtonType reached through
 * getButton or addNewButton.
 */
public interface ButtonDocument extends XmlObject {

    /**
     * Interface fields are implicitly static and final, so this lookup runs once, when the
     * interface is initialized. If the class cannot be loaded, classForName throws
     * NoClassDefFoundError, the interface fails to initialize, and no Factory method can be used.
     */
    SchemaType type = ((SchemaType) XmlBeans.typeSystemForClassLoader((ButtonDocumentClassLiterals.classButtonDocument == null ? ButtonDocumentClassLiterals.classButtonDocument = ButtonDocumentClassLiterals.classForName("com.emc.documentum.xml.le.binding.dialog.ButtonDocument") : ButtonDocumentClassLiterals.classButtonDocument)
                    .getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("button5e5fdoctype"));

    /**
     * A document just made by newInstance has no button until addNewButton or setButton is called.
     */
    ButtonType getButton();

    void setButton(ButtonType button);

    /**
     * Creates an empty button element as the document's root content and returns it, so the caller
     * fills in its parts on the returned object.
     */
    ButtonType addNewButton();

    /**
     * Static entry points for building and parsing this document type. In each pair of overloads
     * the one-argument form passes null options, so the loader uses its defaults.
     */
    public final static class Factory {
        public static ButtonDocument newInstance() {
            // The context type loader works through the current thread's context class loader;
            // passing type makes the new instance this document type, which is what makes the cast
            // hold.
            return (ButtonDocument) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        public static ButtonDocument newInstance(XmlOptions options) {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Parses the whole string as XML into this document type; malformed input is reported as
         * XmlException.
         */
        public static ButtonDocument parse(String xmlAsString) throws XmlException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static ButtonDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * The File, URL, InputStream and Reader forms read the source themselves, so read failures
         * surface as IOException alongside XmlException.
         */
        public static ButtonDocument parse(File file) throws XmlException, IOException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static ButtonDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static ButtonDocument parse(URL url) throws XmlException, IOException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(url, type, null);
        }

        public static ButtonDocument parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(url, type, options);
        }

        public static ButtonDocument parse(InputStream file) throws XmlException, IOException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static ButtonDocument parse(InputStream file, XmlOptions options) throws XmlException, IOException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static ButtonDocument parse(Reader reader) throws XmlException, IOException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(reader, type, null);
        }

        public static ButtonDocument parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(reader, type, options);
        }

        /**
         * Takes an already open StAX reader, so unlike the byte and character sources no
         * IOException is declared.
         */
        public static ButtonDocument parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, null);
        }

        public static ButtonDocument parse(XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, options);
        }

        /**
         * Builds the document from an existing DOM node instead of from serialized text.
         */
        public static ButtonDocument parse(Node node) throws XmlException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        public static ButtonDocument parse(Node node, XmlOptions options) throws XmlException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        /**
         * Uses the XMLBeans XMLInputStream type, so stream errors are declared with that package's
         * XMLStreamException rather than the javax.xml.stream one.
         */
        public static ButtonDocument parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, null);
        }

        public static ButtonDocument parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException,
                XMLStreamException {
            return (ButtonDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, options);
        }

        /**
         * Returns a stream that checks its events against this document type as they pass through.
         * ButtonDocument.type is the same field the other methods reach as type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ButtonDocument.type,
                    null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ButtonDocument.type,
                    options);
        }

        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() {
        }
    }
}
