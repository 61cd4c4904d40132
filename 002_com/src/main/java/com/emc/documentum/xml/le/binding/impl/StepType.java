/*
 * Binds the schema type of a step element, which has a string "id" attribute and an enumerated
 * "position" attribute. Each attribute can be read and written as a plain Java value or as an
 * XML-typed object. The static type field is resolved once, when the interface is initialized.
 * Every Factory method passes that field to the context type loader, so objects it creates or
 * parses are built for this schema type. StepTypeImpl in the impl package implements these
 * accessors on the XmlBeans store.
 */
package com.emc.documentum.xml.le.binding.impl;

/**
 * Extending XmlObject gives every step value the generic XmlBeans operations, such as set, copy
 * and validate, along with the attribute accessors below.
 */
public interface StepType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Finds the schema type system by its fixed name through the class loader that loaded StepType
     * itself, not the thread context loader, then resolves this type's handle in it; the handle
     * string must name an entry in that type system, and all Factory methods share the resulting
     * SchemaType.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(com.emc.documentum.xml.le.binding.impl.StepType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("steptype70bbtype");
    
    /**
     * Gets the "id" attribute
     */
    java.lang.String getId();
    
    /**
     * Gets (as xml) the "id" attribute
     */
    org.apache.xmlbeans.XmlString xgetId();
    
    /**
     * Sets the "id" attribute
     */
    void setId(java.lang.String id);
    
    /**
     * Sets (as xml) the "id" attribute
     */
    void xsetId(org.apache.xmlbeans.XmlString id);
    
    /**
     * Gets the "position" attribute
     */
    com.emc.documentum.xml.le.binding.impl.StepPositionType.Enum getPosition();
    
    /**
     * Gets (as xml) the "position" attribute
     */
    com.emc.documentum.xml.le.binding.impl.StepPositionType xgetPosition();
    
    /**
     * Sets the "position" attribute
     */
    void setPosition(com.emc.documentum.xml.le.binding.impl.StepPositionType.Enum position);
    
    /**
     * Sets (as xml) the "position" attribute
     */
    void xsetPosition(com.emc.documentum.xml.le.binding.impl.StepPositionType position);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a new step value with no attributes set; passing null options leaves the
         * loader's defaults in force.
         */
        public static com.emc.documentum.xml.le.binding.impl.StepType newInstance() {
          // The loader returns a plain XmlObject, and the cast relies on it having been created
          // for the step type passed in.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Works like the no-argument form, except that the caller's XmlOptions go to the loader in
         * place of null.
         */
        public static com.emc.documentum.xml.le.binding.impl.StepType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML held in memory; malformed input surfaces as XmlException, and no
          // IOException is declared because no external source is read.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Works like the one-argument string parse, except that the caller's options replace
          // null.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file and then parses it; read failures surface as IOException and bad XML as
          // XmlException.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Works like the file form, except that the caller's options reach the loader.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /** @param u the url from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the document from the URL before parsing, so network or access errors surface
          // as IOException rather than XmlException.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /** @param u the url from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Works like the URL form, except that the caller's options are forwarded.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses raw bytes, so the XML parser itself has to work out the character encoding from
          // the content.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses characters that are already decoded, so an encoding declaration inside the XML
          // does not change how the text is read.
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /** @param r the reader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Builds the step from events pulled from a StAX XMLStreamReader instead of from text.
         */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Builds the step from an existing DOM node rather than from serialized XML.
         */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Reads from the XmlBeans XMLInputStream event API, which declares its own
         * XMLStreamException next to XmlException.
         */
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.impl.StepType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.impl.StepType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Parses nothing itself; it wraps the given stream so its events are checked against the
         * step schema type while being read, and it returns the wrapper for the caller to consume.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Works like the one-argument wrapper, except that the caller's options control the
         * validation.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Every member is static and uses only the outer type field, so the class needs no
         * instance state.
         */
        private Factory() { } // No instance of this class allowed
    }
}
