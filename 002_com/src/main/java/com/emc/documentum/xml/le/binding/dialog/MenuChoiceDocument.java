/*
 * Declares an XML document type whose only content reachable here is one MenuChoice element of
 * MenuChoiceType. It extends plain XmlObject rather than DialogItemType. The static type handle is
 * resolved once from the schema type system that this interface's class loader can see. Each
 * Factory method hands that handle to the context type loader, so new or parsed objects are
 * document-level MenuChoiceDocument instances. Callers then reach the menu choice itself through
 * getMenuChoice or addNewMenuChoice.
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
 * An XML document type.
 */
public interface MenuChoiceDocument extends XmlObject {
    /**
     * Computed during interface initialization. MenuChoiceDocumentClassLookup loads this interface
     * only while cachedClass is null, and later reads reuse the stored class. Its class loader
     * selects the schema type system, and resolveHandle picks this document type from it. A failed
     * class lookup surfaces as NoClassDefFoundError, so the interface and its Factory become
     * unusable.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((MenuChoiceDocumentClassLookup.cachedClass == null ? (MenuChoiceDocumentClassLookup.cachedClass = MenuChoiceDocumentClassLookup.lookupClass("com.emc.documentum.xml.le.binding.dialog.MenuChoiceDocument")) : MenuChoiceDocumentClassLookup.cachedClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("menuchoice418ddoctype");

    /**
     * The menu choice has no isSet or unset pair, so this interface cannot test for or remove it.
     * addNewMenuChoice creates the child element and returns it, while setMenuChoice fills it from
     * an existing MenuChoiceType.
     */
    MenuChoiceType getMenuChoice();

    void setMenuChoice(MenuChoiceType menuChoice);

    MenuChoiceType addNewMenuChoice();

    /**
     * Static entry points only. Each method passes MenuChoiceDocument.type to
     * XmlBeans.getContextTypeLoader(), the loader tied to the current thread's context class
     * loader, and casts the result back.
     */
    final class Factory {
        /**
         * Produces an empty document with no menu choice yet, to be populated through
         * addNewMenuChoice. The variant without options passes null for the loader's defaults.
         */
        public static MenuChoiceDocument newInstance() {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().newInstance(MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument newInstance(XmlOptions options) {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().newInstance(MenuChoiceDocument.type, options);
        }

        /**
         * The parse overloads accept a String, File, URL, InputStream, Reader, StAX reader, DOM
         * Node or XMLBeans stream. Malformed input raises XmlException. File, URL, stream and
         * Reader sources may also raise IOException, and XMLInputStream sources
         * XMLStreamException.
         */
        public static MenuChoiceDocument parse(String xmlAsString) throws XmlException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, MenuChoiceDocument.type, options);
        }

        public static MenuChoiceDocument parse(File file) throws XmlException, IOException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(file, MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(file, MenuChoiceDocument.type, options);
        }

        public static MenuChoiceDocument parse(URL u) throws XmlException, IOException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(u, MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(u, MenuChoiceDocument.type, options);
        }

        public static MenuChoiceDocument parse(InputStream is) throws XmlException, IOException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(is, MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(is, MenuChoiceDocument.type, options);
        }

        public static MenuChoiceDocument parse(Reader r) throws XmlException, IOException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(r, MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(r, MenuChoiceDocument.type, options);
        }

        public static MenuChoiceDocument parse(XMLStreamReader sr) throws XmlException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(sr, MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(sr, MenuChoiceDocument.type, options);
        }

        public static MenuChoiceDocument parse(Node node) throws XmlException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(node, MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument parse(Node node, XmlOptions options) throws XmlException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(node, MenuChoiceDocument.type, options);
        }

        public static MenuChoiceDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(xis, MenuChoiceDocument.type, null);
        }

        public static MenuChoiceDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (MenuChoiceDocument) XmlBeans.getContextTypeLoader().parse(xis, MenuChoiceDocument.type, options);
        }

        /**
         * Wraps the given stream so its events are validated against MenuChoiceDocument.type while
         * being read, without materializing a document object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, MenuChoiceDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, MenuChoiceDocument.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
