/*
 * Binds the resource element of the XLink namespace, as a whole document, to Java objects through
 * XmlBeans, ahead of ResourceDocument, which does the same for the resource element. The outer
 * LocatorDocument stands for a document whose root is the locator element, and the nested Locator
 * stands for that element with its type, href, title and label values. Each interface resolves its
 * SchemaType once, when it is first initialized, using the class loader of a Class that
 * LocatorDocumentHelper loads and caches. Every Factory method hands that SchemaType to the
 * thread's context type loader, which does the real work. A document reaches its element through
 * getLocator, setLocator or addNewLocator.
 */
package org.w3.xlink;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlNMTOKEN;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document type.
 * Localname: locator
 * Namespace: http://www.w3.org/1999/xlink
 * Java type: org.w3.xlink.LocatorDocument
 */
public interface LocatorDocument extends XmlObject
{
    /**
     * The ternary loads the LocatorDocument class by name only while the helper's cached field is
     * still null, and stores it there; otherwise it reuses the cached Class. That Class's loader
     * is where typeSystemForClassLoader finds the named type system, and resolveHandle picks this
     * document's type out of it. Loading goes through LocatorDocumentHelper.classForName because
     * an interface field initializer cannot throw the checked ClassNotFoundException, so a missing
     * class surfaces as NoClassDefFoundError instead.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((LocatorDocumentHelper.documentClass == null
            ? (LocatorDocumentHelper.documentClass = LocatorDocumentHelper.classForName("org.w3.xlink.LocatorDocument"))
            : LocatorDocumentHelper.documentClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("locator1082doctype");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty document of this type through the loader tied to the calling thread's
         * context class loader; null options leave the loader's defaults in place.
         */
        public static org.w3.xlink.LocatorDocument newInstance() {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().newInstance( org.w3.xlink.LocatorDocument.type, null ); }
        
        /**
         * The caller's options reach the loader in place of null, so passing null here acts
         * exactly like the no-argument form.
         */
        public static org.w3.xlink.LocatorDocument newInstance(XmlOptions options) {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().newInstance( org.w3.xlink.LocatorDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.w3.xlink.LocatorDocument parse(java.lang.String xmlAsString) throws XmlException {
          // The string is parsed as XML text, not as a file name or URL. Malformed XML, or a root
          // the loader cannot match to this document type, is reported as XmlException.
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.w3.xlink.LocatorDocument.type, null ); }
        
        /**
         * Each two-argument parse differs from its one-argument partner only in forwarding options
         * instead of null, so both share the same inputs and exceptions.
         */
        public static org.w3.xlink.LocatorDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.w3.xlink.LocatorDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.w3.xlink.LocatorDocument parse(File file) throws XmlException, IOException {
          // A failure to read the file surfaces as IOException, kept apart from the XmlException
          // raised for content that does not parse or fit the type.
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( file, org.w3.xlink.LocatorDocument.type, null ); }
        
        public static org.w3.xlink.LocatorDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( file, org.w3.xlink.LocatorDocument.type, options ); }
        
        /**
         * The content the URL points to is fetched and then parsed, with the same split between
         * IOException and XmlException as for files.
         */
        public static org.w3.xlink.LocatorDocument parse(URL u) throws XmlException, IOException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( u, org.w3.xlink.LocatorDocument.type, null ); }
        
        public static org.w3.xlink.LocatorDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( u, org.w3.xlink.LocatorDocument.type, options ); }
        
        /**
         * The XML parser works out the character encoding from the bytes themselves, whereas the
         * Reader form takes characters that are already decoded.
         */
        public static org.w3.xlink.LocatorDocument parse(InputStream is) throws XmlException, IOException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( is, org.w3.xlink.LocatorDocument.type, null ); }
        
        public static org.w3.xlink.LocatorDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( is, org.w3.xlink.LocatorDocument.type, options ); }
        
        public static org.w3.xlink.LocatorDocument parse(Reader r) throws XmlException, IOException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( r, org.w3.xlink.LocatorDocument.type, null ); }
        
        public static org.w3.xlink.LocatorDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( r, org.w3.xlink.LocatorDocument.type, options ); }
        
        /**
         * Builds the document from StAX events; no IOException is declared because the reader
         * already owns the underlying input.
         */
        public static org.w3.xlink.LocatorDocument parse(XMLStreamReader sr) throws XmlException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( sr, org.w3.xlink.LocatorDocument.type, null ); }
        
        public static org.w3.xlink.LocatorDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( sr, org.w3.xlink.LocatorDocument.type, options ); }
        
        /**
         * The source is an existing DOM node rather than raw text, so no I/O happens and only
         * XmlException is declared.
         */
        public static org.w3.xlink.LocatorDocument parse(Node node) throws XmlException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( node, org.w3.xlink.LocatorDocument.type, null ); }
        
        public static org.w3.xlink.LocatorDocument parse(Node node, XmlOptions options) throws XmlException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( node, org.w3.xlink.LocatorDocument.type, options ); }
        
        /**
         * Failures reading the XmlBeans event stream come back as that package's
         * XMLStreamException rather than IOException.
         */
        public static org.w3.xlink.LocatorDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( xis, org.w3.xlink.LocatorDocument.type, null ); }
        
        public static org.w3.xlink.LocatorDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (org.w3.xlink.LocatorDocument) XmlBeans.getContextTypeLoader().parse( xis, org.w3.xlink.LocatorDocument.type, options ); }
        
        /**
         * Returns a wrapped stream, not a document, and so skips the cast: the loader checks the
         * events against this type as they pass through the stream.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.w3.xlink.LocatorDocument.type, null ); }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.w3.xlink.LocatorDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "locator" element
     */
    org.w3.xlink.LocatorDocument.Locator getLocator();
    
    /**
     * Sets the "locator" element
     */
    void setLocator(org.w3.xlink.LocatorDocument.Locator locator);
    
    /**
     * Appends and returns a new empty "locator" element
     */
    org.w3.xlink.LocatorDocument.Locator addNewLocator();
    
    /**
     * An XML locator(@http://www.w3.org/1999/xlink).
     *
     * This is a complex type.
     */
    public interface Locator extends XmlObject
    {
        /**
         * Resolved the same way as the document type, but with the nested class's binary name,
         * which uses a dollar sign as Class.forName requires for a member type, and with its own
         * cached helper field. Accessors come in pairs: get and set take plain Java values, while
         * xget and xset take the schema-typed XmlString or XmlNMTOKEN wrappers. Only type and
         * title have isSet and unset methods; href and label have none here.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((LocatorDocumentHelper.locatorClass == null
                ? (LocatorDocumentHelper.locatorClass = LocatorDocumentHelper.classForName("org.w3.xlink.LocatorDocument$Locator"))
                : LocatorDocumentHelper.locatorClass).getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("locator5940elemtype");
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a detached Locator of this type. There are no parse methods here, so an
             * element read from XML is reached through the document's getLocator.
             */
            public static org.w3.xlink.LocatorDocument.Locator newInstance() {
              return (org.w3.xlink.LocatorDocument.Locator) XmlBeans.getContextTypeLoader().newInstance( org.w3.xlink.LocatorDocument.Locator.type, null ); }
            
            public static org.w3.xlink.LocatorDocument.Locator newInstance(XmlOptions options) {
              return (org.w3.xlink.LocatorDocument.Locator) XmlBeans.getContextTypeLoader().newInstance( org.w3.xlink.LocatorDocument.Locator.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
        
        /**
         * Gets the "type" element
         */
        XmlAnySimpleType getType();
        
        /**
         * True if has "type" element
         */
        boolean isSetType();
        
        /**
         * Sets the "type" element
         */
        void setType(XmlAnySimpleType type);
        
        /**
         * Appends and returns a new empty "type" element
         */
        XmlAnySimpleType addNewType();
        
        /**
         * Unsets the "type" element
         */
        void unsetType();
        
        /**
         * Gets the "href" attribute
         */
        java.lang.String getHref();
        
        /**
         * Gets (as xml) the "href" attribute
         */
        XmlString xgetHref();
        
        /**
         * Sets the "href" attribute
         */
        void setHref(java.lang.String href);
        
        /**
         * Sets (as xml) the "href" attribute
         */
        void xsetHref(XmlString href);
        
        /**
         * Gets the "title" attribute
         */
        java.lang.String getTitle();
        
        /**
         * Gets (as xml) the "title" attribute
         */
        XmlString xgetTitle();
        
        /**
         * True if has "title" attribute
         */
        boolean isSetTitle();
        
        /**
         * Sets the "title" attribute
         */
        void setTitle(java.lang.String title);
        
        /**
         * Sets (as xml) the "title" attribute
         */
        void xsetTitle(XmlString title);
        
        /**
         * Unsets the "title" attribute
         */
        void unsetTitle();
        
        /**
         * Gets the "label" attribute
         */
        java.lang.String getLabel();
        
        /**
         * Gets (as xml) the "label" attribute
         */
        XmlNMTOKEN xgetLabel();
        
        /**
         * Sets the "label" attribute
         */
        void setLabel(java.lang.String label);
        
        /**
         * Sets (as xml) the "label" attribute
         */
        void xsetLabel(XmlNMTOKEN label);
    }
}
