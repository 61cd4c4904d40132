/*
 * Names the schema type used for prompt content, the type that MessageType's prompt list and
 * PromptDocument's single prompt both return. It declares no accessors beyond those of XmlObject,
 * so prompt content is read and written through the general XmlObject API. The nested Factory
 * creates empty prompts or parses XML from strings, files, URLs, streams, readers, DOM nodes and
 * stream readers, passing the shared type constant to the context type loader each time.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * The schema type of a "prompt" element.
 */
public interface PromptType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Prompt schema type handed to every Factory method; looked up by handle in a type system
     * found through this interface's class loader, so an exception while loading that type system
     * is raised when the interface is first initialized.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PromptType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("prompttypeb57btype");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty, unattached prompt with default options; such an instance can then be
         * passed to MessageType or PromptDocument setters.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType newInstance() {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Same as the no-argument form but forwards the caller's options; null gives the default
         * behaviour.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as prompt content; malformed XML throws XmlException rather
          // than returning null.
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the string parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file and parses it, so both IOException and XmlException can occur.
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the file parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /**
         * Reads the URL content during the call; access problems appear as IOException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the URL parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /**
         * Parses raw bytes, with the character encoding left for the XML parser to detect.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the byte stream parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /**
         * Parses decoded characters, so an encoding named in the XML has no effect on reading.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the reader parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /**
         * Builds the prompt from a StAX reader; only XmlException is declared.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the StAX parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /**
         * Builds the prompt from an existing DOM node rather than from text.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the DOM parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /**
         * Parses from an XMLBeans XMLInputStream, which may also throw XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the XMLInputStream parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.PromptType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.PromptType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /**
         * Returns a wrapped stream that checks its events against the prompt type as they are
         * read; it builds no prompt itself.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.dialog.PromptType.type, null );
        }
        
        /**
         * Options overload of the validating wrapper.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.dialog.PromptType.type, options );
        }
        
        /**
         * Private constructor so Factory is used only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
