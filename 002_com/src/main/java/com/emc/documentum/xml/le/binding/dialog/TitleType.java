/*
 * Gives the schema type used for a title element's content a typed XMLBeans form; TitleDocument's
 * accessors return and accept it. It declares no properties of its own, so its content is reached
 * only through the inherited XmlObject API. The static type field names the schema type, and each
 * Factory method hands that field to the thread's context type loader to create, parse or validate
 * a standalone instance. One-argument overloads pass null options, which leaves the loader's
 * defaults in force.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * A marker over XmlObject that carries a schema type and a factory but no accessors; the child
 * content must be handled through XmlObject methods such as cursors or selectPath.
 */
public interface TitleType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, at interface initialization, from the same type system name that
     * TitleDocument uses, but with a different handle. That handle selects the element's content
     * type rather than the document type, so parsed input is read as a title's content, not as a
     * whole title document.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TitleType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("titletype8dbdtype");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty TitleType that is not attached to any TitleDocument; it can be placed
         * into one by passing it to setTitle.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleType newInstance() {
          // The context type loader follows the current thread's context class loader. The cast
          // relies on the loader building an object of the requested type.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, with the caller's options passed to the loader.
         */
        public static com.emc.documentum.xml.le.binding.dialog.TitleType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the string as content of this type. Malformed XML is reported as XmlException.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // String variant with caller options, which apply to this call only.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file and parses it. Read failures and XML failures are reported through
          // separate exception types.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads and parses the content at the URL; access failures come back as IOException.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses bytes from the stream, leaving the choice of encoding to the XML parser.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // InputStream variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses already-decoded characters from the Reader.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Pulls events from a StAX reader to build the instance.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the instance from an existing DOM node rather than from text.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads from the XMLBeans XMLInputStream API, hence the XMLStreamException from that
          // package.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.TitleType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.TitleType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps xis so that its events are validated against this type as they pass through,
          // without building an object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating stream variant with caller options.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * The private constructor prevents instances, so Factory is used only through its static
         * methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
