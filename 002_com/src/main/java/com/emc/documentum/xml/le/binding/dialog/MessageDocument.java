/*
 * Wraps an XML document whose content is a message element, giving typed access to that element as
 * a MessageType. getMessage reads the element, setMessage replaces it, and addNewMessage creates a
 * new empty one to fill in. The accessors treat the message as a single element, with no index or
 * isSet forms. The Factory builds empty documents or parses complete ones from the usual XML
 * sources, against the schema type held in type.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * Extends plain XmlObject: this wrapper holds the message element, while the element's own content
 * is reached through MessageType.
 */
public interface MessageDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Uses the same type system string as the menu bindings, resolved through this interface's
     * class loader when the interface is initialized. This handle selects the document type, not
     * MessageType.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MessageDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("messagee262doctype");
    
    /**
     * Gets the message
     */
    com.emc.documentum.xml.le.binding.dialog.MessageType getMessage();
    
    /**
     * Sets the message
     */
    void setMessage(com.emc.documentum.xml.le.binding.dialog.MessageType message);
    
    /**
     * Appends and returns a new empty message
     */
    com.emc.documentum.xml.le.binding.dialog.MessageType addNewMessage();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A new empty document has no message yet; calling addNewMessage on the result is the
         * usual next step before the message can be populated.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument newInstance() {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parsing a document type reads the full XML text, including the root element, and
          // returns the wrapper; call getMessage to reach the content.
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        /**
         * Each options overload forwards its XmlOptions unchanged; the matching single-argument
         * overload is the same call with null.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The File, URL, InputStream and Reader overloads also declare IOException for failures
          // while reading the source.
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Inputs that are already parsed, a StAX reader or a DOM node, declare only XmlException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * XMLInputStream input can also raise XMLStreamException from the stream itself.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MessageDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.MessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Produces a validating wrapper around the given stream: events read from it are checked
         * against this document type, with null options meaning library defaults.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
