/*
 * Binds a document whose single root element is a title to a typed XMLBeans object, with that
 * element's content held as a TitleType. The static type field ties the interface to one schema
 * type, and every Factory method passes that same field to the thread's context type loader. As a
 * result, creating, parsing and stream validation all target one document type. Callers obtain an
 * instance through Factory and then use getTitle, setTitle or addNewTitle to read, replace or
 * create the root element's content.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * Extending XmlObject gives each instance the generic XMLBeans operations, such as saving,
 * validating and copying, alongside the title accessors declared here.
 */
public interface TitleDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized. The type system is looked up by name
     * through the class loader that loaded TitleDocument, and the handle then selects the document
     * type within it. Every Factory method passes this field, so changing the handle changes what
     * all of them create and parse.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TitleDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("title1cf3doctype");
    
    /**
     * Gets the title element
     */
    com.emc.documentum.xml.le.binding.dialog.TitleType getTitle();
    
    /**
     * Sets the title element
     */
    void setTitle(com.emc.documentum.xml.le.binding.dialog.TitleType title);
    
    /**
     * Appends and returns a new empty title element
     */
    com.emc.documentum.xml.le.binding.dialog.TitleType addNewTitle();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document of this type with default options; it has no title element
         * until setTitle or addNewTitle supplies one.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument newInstance() {
          // getContextTypeLoader works from the current thread's context class loader, while type
          // was resolved through this interface's own loader. The cast relies on the loader
          // returning an object of the requested type.
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, but the caller's options go to the loader instead of null.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML into this document type; malformed input surfaces as
          // XmlException.
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * The options apply to this one parse only; nothing is stored on Factory between calls.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file. Problems reading it come back as IOException, which is kept
          // separate from XmlException for bad XML.
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * File variant that passes the caller's options to the loader.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Fetches the content at the URL and parses it; access failures surface as IOException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL variant with caller options.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Parses bytes read from the stream, leaving character decoding to the XML parser.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * InputStream variant with caller options.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Parses characters from the Reader, so decoding has already happened before the parser
         * sees the text.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader variant with caller options.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Builds the document from events pulled out of a StAX XMLStreamReader; only XmlException
         * is declared here.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX variant with caller options.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Builds the document from an existing DOM node instead of from raw text.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM variant with caller options.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Parses from the XMLBeans XMLInputStream API rather than from StAX, which is why it
         * declares that package's XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream variant with caller options.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.TitleDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a stream that checks the events of xis against this document type as they are
         * read, instead of building a document object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating stream variant with caller options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
