/*
 * Models the content of a ref element as an XmlObject whose state is five XLink attributes: type,
 * href, title, show and actuate. Each attribute has a plain getter and setter using Java values
 * (enum objects for type, show and actuate, strings for href and title). An x-prefixed pair works
 * with the XMLBeans typed object for the same attribute, and isSet and unset test for the
 * attribute or remove it from the element. Because the enum setters take only enum objects from
 * the org.w3.xlink bindings, a value outside those enumerations cannot be passed through them.
 * Instances come from the Factory, which passes the static type to the context type loader and
 * casts the result, or from RefDocument.addNewRef inside a document.
 */
package com.emc.documentum.xml.le.binding.state;


/**
 * An XML refType(@http://www.emc.com/documentum/xml/le/state).
 * The XLink attributes of a data module reference; the reference element itself is its content.
 */
public interface RefType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looked up in the same type system as RefDocument, but with the handle for this complex type
     * rather than for the document, so both interfaces depend on the same schema resources being
     * visible to their class loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(RefType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("reftype3821type");
    
    /**
     * Gets the "type" attribute
     */
    org.w3.xlink.TypeAttribute.Type.Enum getType();
    
    /**
     * Gets (as xml) the "type" attribute
     */
    org.w3.xlink.TypeAttribute.Type xgetType();
    
    /**
     * True if has "type" attribute
     */
    boolean isSetType();
    
    /**
     * Sets the "type" attribute
     */
    void setType(org.w3.xlink.TypeAttribute.Type.Enum type);
    
    /**
     * Sets (as xml) the "type" attribute
     */
    void xsetType(org.w3.xlink.TypeAttribute.Type type);
    
    /**
     * Unsets the "type" attribute
     */
    void unsetType();
    
    /**
     * Gets the "href" attribute
     */
    java.lang.String getHref();
    
    /**
     * Gets (as xml) the "href" attribute
     */
    org.apache.xmlbeans.XmlString xgetHref();
    
    /**
     * True if has "href" attribute
     */
    boolean isSetHref();
    
    /**
     * Sets the "href" attribute
     */
    void setHref(java.lang.String href);
    
    /**
     * Sets (as xml) the "href" attribute
     */
    void xsetHref(org.apache.xmlbeans.XmlString href);
    
    /**
     * Unsets the "href" attribute
     */
    void unsetHref();
    
    /**
     * Gets the "title" attribute
     */
    java.lang.String getTitle();
    
    /**
     * Gets (as xml) the "title" attribute
     */
    org.apache.xmlbeans.XmlString xgetTitle();
    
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
    void xsetTitle(org.apache.xmlbeans.XmlString title);
    
    /**
     * Unsets the "title" attribute
     */
    void unsetTitle();
    
    /**
     * Gets the "show" attribute
     */
    org.w3.xlink.ShowAttribute.Show.Enum getShow();
    
    /**
     * Gets (as xml) the "show" attribute
     */
    org.w3.xlink.ShowAttribute.Show xgetShow();
    
    /**
     * True if has "show" attribute
     */
    boolean isSetShow();
    
    /**
     * Sets the "show" attribute
     */
    void setShow(org.w3.xlink.ShowAttribute.Show.Enum show);
    
    /**
     * Sets (as xml) the "show" attribute
     */
    void xsetShow(org.w3.xlink.ShowAttribute.Show show);
    
    /**
     * Unsets the "show" attribute
     */
    void unsetShow();
    
    /**
     * Gets the "actuate" attribute
     */
    org.w3.xlink.ActuateAttribute.Actuate.Enum getActuate();
    
    /**
     * Gets (as xml) the "actuate" attribute
     */
    org.w3.xlink.ActuateAttribute.Actuate xgetActuate();
    
    /**
     * True if has "actuate" attribute
     */
    boolean isSetActuate();
    
    /**
     * Sets the "actuate" attribute
     */
    void setActuate(org.w3.xlink.ActuateAttribute.Actuate.Enum actuate);
    
    /**
     * Sets (as xml) the "actuate" attribute
     */
    void xsetActuate(org.w3.xlink.ActuateAttribute.Actuate actuate);
    
    /**
     * Unsets the "actuate" attribute
     */
    void unsetActuate();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Makes a free-standing RefType that belongs to no document; once filled, it can be handed
         * to RefDocument.setRef.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType newInstance()
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Variant with caller XmlOptions passed straight to the loader; null here behaves exactly
         * like the no-argument overload, which passes null itself.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType newInstance( org.apache.xmlbeans.XmlOptions options )
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * Parses XML text as this type; text that cannot be parsed fails with XmlException, and
         * the cast is only reached when the loader returns an object.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.lang.String xmlAsString )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * String parse with caller options, which affect only how the loader parses; the result is
         * cast to RefType as in the other overloads.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /**
         * Reads a file, so callers must handle IOException for access problems apart from
         * XmlException for content that cannot be parsed.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.io.File file )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * Options form of the file parse; opening, reading and parsing the file are all done by
         * the loader.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.io.File file, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Loads the content behind the URL through the loader; trouble reaching or reading the URL
         * surfaces as IOException.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.net.URL u )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL parse with caller options; the URL is read by the loader, and only the parsed result
         * is cast here.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * The stream supplies bytes, so the parser determines the character encoding, in contrast
         * to the Reader overloads.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.io.InputStream is )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * Byte-stream parse with caller options; like the other stream and file forms, it declares
         * both XmlException and IOException.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * The Reader delivers characters already decoded, so the encoding is fixed by the Reader
         * and not by the parser.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.io.Reader r )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader parse with caller options; the result is cast to RefType exactly as in the other
         * overloads.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Takes a StAX reader supplied by the caller; only XmlException is declared, since any
         * reading is done through that reader.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( javax.xml.stream.XMLStreamReader sr )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX parse with caller options, passed to the loader together with this type.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Loads a RefType from an existing DOM node, so no markup text is parsed at this step.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( org.w3c.dom.Node node )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM form with caller options; like the other forms, it returns the loader's object cast
         * to RefType.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Input is the XMLBeans XMLInputStream event API, which adds its own XMLStreamException to
         * the usual XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream parse with caller options, which travel to the loader unchanged.
         */
        public static com.emc.documentum.xml.le.binding.state.RefType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.RefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Produces a stream rather than an object; it is meant to carry the events of xis while
         * checking them against this type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating stream with caller options, passed to the loader along with this type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Factory carries only static methods, and each one delegates to the context type loader
         * with the type field above.
         */
        private Factory() { } // No instance of this class allowed
    }
}
