/*
 * Binds a document whose content is a single prompt element to its schema type, letting callers
 * get, replace or create that one prompt. Unlike the message type, there is no list and no unset
 * method, so the document is handled as having one prompt slot. The nested Factory creates empty
 * documents or parses XML from many sources, always passing the shared type constant to the
 * context type loader. Parsing through this Factory works at document level, while PromptType's
 * own Factory works with the prompt content type.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * A document containing one prompt element.
 *
 * This is a complex type.
 */
public interface PromptDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Document-level schema type used by each Factory method; it is resolved by handle from a type
     * system found through this interface's class loader, so an exception while loading that type
     * system appears when the interface is first initialized.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PromptDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("prompt8d91doctype");
    
    /**
     * Gets the "prompt" element
     */
    com.emc.documentum.xml.le.binding.dialog.PromptType getPrompt();
    
    /**
     * Sets the "prompt" element
     */
    void setPrompt(com.emc.documentum.xml.le.binding.dialog.PromptType prompt);
    
    /**
     * Appends and returns a new empty "prompt" element
     */
    com.emc.documentum.xml.le.binding.dialog.PromptType addNewPrompt();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document with default options; its prompt slot stays empty until
         * setPrompt or addNewPrompt is called.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument newInstance() {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Same as the no-argument form but forwards the given options; null behaves like the
         * no-argument overload.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the full string as a document of this type; malformed XML throws XmlException
          // instead of returning null.
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the string parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file, so both IOException for reading and XmlException for
          // content must be handled.
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the file parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /**
         * Fetches the URL content during the call; access failures surface as IOException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the URL parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /**
         * Parses raw bytes, leaving the character encoding for the XML parser to detect from the
         * content.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the byte stream parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /**
         * Parses already decoded characters, so any encoding named inside the XML does not affect
         * reading.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the reader parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /**
         * Builds the document from a StAX reader; only XmlException is declared, so checked
         * failures come through it.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the StAX parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /**
         * Builds the document from an existing DOM node instead of text.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the DOM parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /**
         * Parses from an XMLBeans XMLInputStream, which may also raise XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the XMLInputStream parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /**
         * Wraps the stream so events read through it are checked against this document type;
         * nothing is built until the caller reads the returned stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, null );
        }
        
        /**
         * Options overload of the validating wrapper.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.dialog.PromptDocument.type, options );
        }
        
        /**
         * Private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
