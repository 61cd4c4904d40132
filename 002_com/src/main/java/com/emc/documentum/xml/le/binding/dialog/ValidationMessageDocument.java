/*
 * Binds a document whose root element is a validation message to a typed XMLBeans object, with the
 * element's content held as a ValidationMessageType. The static type field resolves one schema
 * type from the same type system name used by the title bindings. Every Factory method passes that
 * field to the thread's context type loader, so all creation, parsing and stream validation here
 * produce or check this document type. After getting an instance from Factory, callers use
 * getValidationMessage, setValidationMessage or addNewValidationMessage to read, replace or create
 * the root element's content.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * Extending XmlObject adds the generic XMLBeans operations, such as save, validate and copy, to
 * the validation message accessors declared here.
 */
public interface ValidationMessageDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Initialized once, with the interface. The type system is found by name through this
     * interface's class loader, and the handle picks out the validation message document type.
     * Because every Factory method uses this field, a different handle would redirect all of them
     * at once.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ValidationMessageDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("validationmessagea469doctype");
    
    /**
     * Gets the validation message element
     */
    com.emc.documentum.xml.le.binding.dialog.ValidationMessageType getValidationMessage();
    
    /**
     * Sets the validation message element
     */
    void setValidationMessage(com.emc.documentum.xml.le.binding.dialog.ValidationMessageType validationMessage);
    
    /**
     * Appends and returns a new empty validation message element
     */
    com.emc.documentum.xml.le.binding.dialog.ValidationMessageType addNewValidationMessage();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Returns an empty document with default options and no validation message element yet.
         * Call setValidationMessage or addNewValidationMessage to fill it.
         */
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument newInstance() {
          // The loader comes from the current thread's context class loader, not from the loader
          // that resolved type. The cast relies on the loader returning an instance of the
          // requested type.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, but the caller's options reach the loader instead of null.
         */
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the complete string as a validation message document. Malformed XML surfaces as
          // XmlException.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // String variant with caller options; they affect this call only, since Factory holds no
          // state.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file. Read errors arrive as IOException and XML errors as
          // XmlException.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Retrieves the content at the URL and parses it; access problems surface as
          // IOException.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses raw bytes from the stream, leaving character decoding to the XML parser.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // InputStream variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses characters from the Reader, which has already done the decoding.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from events pulled out of a StAX XMLStreamReader.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node rather than from serialized text.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the XMLBeans XMLInputStream API instead of StAX, which is why it declares that
          // package's XMLStreamException.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream variant with caller options.
          return (com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that validates the events of xis against this document type while
          // they are read, without building a document object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating stream variant with caller options.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * The private constructor keeps Factory from being instantiated, leaving only its static
         * methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
