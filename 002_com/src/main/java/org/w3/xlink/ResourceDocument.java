/*
 * Binds the resource element of the XLink namespace to Java objects through XmlBeans, as an outer
 * ResourceDocument for a document whose root is that element and a nested Resource for the element
 * with its type, title and label values. Each interface resolves its SchemaType once, on first
 * initialization, from a type system found through the class loader of a Class that
 * ResourceDocumentHelper loads and caches. Every Factory method forwards that SchemaType to the
 * thread's context type loader for creation, parsing or validation. The element itself is reached
 * through getResource, setResource or addNewResource.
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
 * Localname: resource
 * Namespace: http://www.w3.org/1999/xlink
 * Java type: org.w3.xlink.ResourceDocument
 */
public interface ResourceDocument extends XmlObject
{
    /**
     * If the helper's cached documentClass is still null, the class is loaded by name and stored
     * there; otherwise the stored Class is reused. Its class loader locates the named type system,
     * and resolveHandle selects this document's type from it. Because a field initializer in an
     * interface cannot throw a checked exception, loading goes through
     * ResourceDocumentHelper.classForName, which reports a missing class as NoClassDefFoundError.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((ResourceDocumentHelper.documentClass == null
            ? (ResourceDocumentHelper.documentClass = ResourceDocumentHelper.classForName("org.w3.xlink.ResourceDocument"))
            : ResourceDocumentHelper.documentClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("resourcefb38doctype");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of this type via the context type loader; null options mean
         * the loader's defaults apply.
         */
        public static org.w3.xlink.ResourceDocument newInstance() {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().newInstance( org.w3.xlink.ResourceDocument.type, null ); }
        
        /**
         * Forwards the caller's options instead of null, so a null argument behaves the same as
         * the no-argument overload.
         */
        public static org.w3.xlink.ResourceDocument newInstance(XmlOptions options) {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().newInstance( org.w3.xlink.ResourceDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.w3.xlink.ResourceDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Treats the string as XML markup, not a path. Text that does not parse, or whose root
          // does not fit this document type, yields XmlException.
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.w3.xlink.ResourceDocument.type, null ); }
        
        /**
         * Every options overload below mirrors the one before it, changing only null to the given
         * options.
         */
        public static org.w3.xlink.ResourceDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.w3.xlink.ResourceDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.w3.xlink.ResourceDocument parse(File file) throws XmlException, IOException {
          // I/O problems with the file are reported as IOException, while content errors come back
          // as XmlException.
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( file, org.w3.xlink.ResourceDocument.type, null ); }
        
        public static org.w3.xlink.ResourceDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( file, org.w3.xlink.ResourceDocument.type, options ); }
        
        /**
         * The URL's content is retrieved before parsing, so both IOException and XmlException can
         * arise.
         */
        public static org.w3.xlink.ResourceDocument parse(URL u) throws XmlException, IOException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( u, org.w3.xlink.ResourceDocument.type, null ); }
        
        public static org.w3.xlink.ResourceDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( u, org.w3.xlink.ResourceDocument.type, options ); }
        
        /**
         * Bytes are decoded by the XML parser, unlike the Reader overload, which receives
         * characters already decoded.
         */
        public static org.w3.xlink.ResourceDocument parse(InputStream is) throws XmlException, IOException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( is, org.w3.xlink.ResourceDocument.type, null ); }
        
        public static org.w3.xlink.ResourceDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( is, org.w3.xlink.ResourceDocument.type, options ); }
        
        public static org.w3.xlink.ResourceDocument parse(Reader r) throws XmlException, IOException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( r, org.w3.xlink.ResourceDocument.type, null ); }
        
        public static org.w3.xlink.ResourceDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( r, org.w3.xlink.ResourceDocument.type, options ); }
        
        /**
         * Consumes StAX events from a reader that already holds the input, so IOException is not
         * declared.
         */
        public static org.w3.xlink.ResourceDocument parse(XMLStreamReader sr) throws XmlException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( sr, org.w3.xlink.ResourceDocument.type, null ); }
        
        public static org.w3.xlink.ResourceDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( sr, org.w3.xlink.ResourceDocument.type, options ); }
        
        /**
         * Reads from an in-memory DOM node; with no I/O involved, only XmlException can be thrown.
         */
        public static org.w3.xlink.ResourceDocument parse(Node node) throws XmlException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( node, org.w3.xlink.ResourceDocument.type, null ); }
        
        public static org.w3.xlink.ResourceDocument parse(Node node, XmlOptions options) throws XmlException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( node, org.w3.xlink.ResourceDocument.type, options ); }
        
        /**
         * Read failures on the XmlBeans event stream come back as its own XMLStreamException.
         */
        public static org.w3.xlink.ResourceDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( xis, org.w3.xlink.ResourceDocument.type, null ); }
        
        public static org.w3.xlink.ResourceDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (org.w3.xlink.ResourceDocument) XmlBeans.getContextTypeLoader().parse( xis, org.w3.xlink.ResourceDocument.type, options ); }
        
        /**
         * Wraps the stream so that events are checked against this document type as the caller
         * reads them; the result stays an XMLInputStream and is not cast.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.w3.xlink.ResourceDocument.type, null ); }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.w3.xlink.ResourceDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "resource" element
     */
    org.w3.xlink.ResourceDocument.Resource getResource();
    
    /**
     * Sets the "resource" element
     */
    void setResource(org.w3.xlink.ResourceDocument.Resource resource);
    
    /**
     * Appends and returns a new empty "resource" element
     */
    org.w3.xlink.ResourceDocument.Resource addNewResource();
    
    /**
     * An XML resource(@http://www.w3.org/1999/xlink).
     *
     * This is a complex type.
     */
    public interface Resource extends XmlObject
    {
        /**
         * Found like the document type, but it loads the member class by its binary name with a
         * dollar sign and caches it in its own helper field, resourceClass. Unlike Locator, the
         * element has no href; get and set use Java strings, while xget and xset use XmlString or
         * XmlNMTOKEN. Only type and title can be tested with isSet and removed with unset.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((ResourceDocumentHelper.resourceClass == null
                ? (ResourceDocumentHelper.resourceClass = ResourceDocumentHelper.classForName("org.w3.xlink.ResourceDocument$Resource"))
                : ResourceDocumentHelper.resourceClass).getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("resource3de2elemtype");
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Makes a standalone Resource element; with no parse methods here, an element from
             * parsed XML is reached through the document's getResource.
             */
            public static org.w3.xlink.ResourceDocument.Resource newInstance() {
              return (org.w3.xlink.ResourceDocument.Resource) XmlBeans.getContextTypeLoader().newInstance( org.w3.xlink.ResourceDocument.Resource.type, null ); }
            
            public static org.w3.xlink.ResourceDocument.Resource newInstance(XmlOptions options) {
              return (org.w3.xlink.ResourceDocument.Resource) XmlBeans.getContextTypeLoader().newInstance( org.w3.xlink.ResourceDocument.Resource.type, options ); }
            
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
