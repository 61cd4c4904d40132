/*
 * Models an XML message item that holds an optional title and an ordered list of prompts, tied to
 * a schema type that is looked up once when the interface is initialized. The title accessors use
 * isSetTitle and unsetTitle to tell an absent title from a present one, while the prompt accessors
 * read, replace, insert and remove entries by index. The nested Factory is how callers get
 * instances: it creates empty ones or parses XML from strings, files, URLs, byte streams, readers,
 * StAX readers, DOM nodes and XMLInputStreams. Every Factory method hands the shared type constant
 * to the context type loader, so that constant must resolve before anything can be created or
 * parsed.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * A dialog message item with an optional "title" element and any number of "prompt" elements.
 *
 * This is a complex type.
 */
public interface MessageType extends DialogItemType
{
    /**
     * Schema type passed to every Factory method below; it is found by handle in a type system
     * located through this interface's own class loader, so the schema resources must be visible
     * to that loader, and an exception thrown while loading the type system surfaces when the
     * interface is first initialized.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MessageType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("messagetypec7actype");
    
    /**
     * Gets the "title" element
     */
    com.emc.documentum.xml.le.binding.dialog.TitleType getTitle();
    
    /**
     * True if has "title" element
     */
    boolean isSetTitle();
    
    /**
     * Sets the "title" element
     */
    void setTitle(com.emc.documentum.xml.le.binding.dialog.TitleType title);
    
    /**
     * Appends and returns a new empty "title" element
     */
    com.emc.documentum.xml.le.binding.dialog.TitleType addNewTitle();
    
    /**
     * Unsets the "title" element
     */
    void unsetTitle();
    
    /**
     * Gets array of all "prompt" elements
     */
    com.emc.documentum.xml.le.binding.dialog.PromptType[] getPromptArray();
    
    /**
     * Gets ith "prompt" element
     */
    com.emc.documentum.xml.le.binding.dialog.PromptType getPromptArray(int i);
    
    /**
     * Returns number of "prompt" element
     */
    int sizeOfPromptArray();
    
    /**
     * Sets array of all "prompt" element
     */
    void setPromptArray(com.emc.documentum.xml.le.binding.dialog.PromptType[] promptArray);
    
    /**
     * Sets ith "prompt" element
     */
    void setPromptArray(int i, com.emc.documentum.xml.le.binding.dialog.PromptType prompt);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "prompt" element
     */
    com.emc.documentum.xml.le.binding.dialog.PromptType insertNewPrompt(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "prompt" element
     */
    com.emc.documentum.xml.le.binding.dialog.PromptType addNewPrompt();
    
    /**
     * Removes the ith "prompt" element
     */
    void removePrompt(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty, unattached instance through the context type loader with default
         * options; it has no title and no prompts until the setters or addNew methods fill it.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType newInstance() {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Same as the no-argument form but forwards the caller's options; passing null gives the
         * same result as the no-argument overload, which itself sends null.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML for this type; malformed text is reported by throwing
          // XmlException rather than by returning null.
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the string parse; the options only change how the loader parses, not
         * which type is requested.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file and parses it; I/O problems come out as IOException and XML problems as
          // XmlException, so callers must handle both.
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the file parse, with the same two failure paths.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /**
         * Opens the URL and reads its content during this call, so network or resource access
         * failures appear here as IOException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the URL parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /**
         * Takes raw bytes, so the XML parser works out the character encoding from the content
         * itself rather than from the caller.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the byte stream parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /**
         * Takes already decoded characters, so the encoding named in an XML declaration does not
         * change how the text is read.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the reader parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /**
         * Builds the instance from a caller-supplied StAX reader; only XmlException is declared,
         * so checked failures reach the caller through it.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the StAX parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /**
         * Builds the instance from an existing DOM node instead of from text; only XmlException is
         * declared.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the DOM parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /**
         * Parses from the XMLBeans XMLInputStream API, which can also throw XMLStreamException
         * besides XmlException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the XMLInputStream parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /**
         * Returns a wrapped stream whose events are checked against this type as they are read; no
         * instance is built, and the caller drives the validation by reading the returned stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.dialog.MessageType.type, null );
        }
        
        /**
         * Options overload of the validating wrapper.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.dialog.MessageType.type, options );
        }
        
        /**
         * Private constructor so Factory is only a holder of static methods and is never
         * instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
