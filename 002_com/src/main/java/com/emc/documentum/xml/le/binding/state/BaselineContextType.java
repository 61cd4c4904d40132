/*
 * Binds the baselineContextType schema type to a Java interface over XMLBeans, extending
 * ContextType so an instance carries the inherited variables child plus a locator child. Instances
 * are made through the nested Factory: newInstance gives an empty one, and the parse overloads
 * fill one from several kinds of XML source. Each newInstance and parse method hands the shared
 * static type and optional XmlOptions to the thread's context type loader, then casts the result
 * back to this interface. The locator is read with getLocator and written with setLocator or
 * addNewLocator, and unlike variables it has no isSet or unset method.
 */
package com.emc.documentum.xml.le.binding.state;


/**
 * An XML baselineContextType(@http://www.emc.com/documentum/xml/le/state).
 * A context that adds the locator of the current step.
 */
public interface BaselineContextType extends com.emc.documentum.xml.le.binding.state.ContextType
{
    /**
     * Resolved once, when the interface is initialized, which happens at the latest on the first
     * Factory call that reads this field. The type system is looked up by name through this
     * interface's class loader, and the handle selects this schema type within it, so every method
     * below passes the same SchemaType object.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(BaselineContextType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("baselinecontexttype36aatype");
    
    /**
     * Gets the "locator" element
     */
    com.emc.documentum.xml.le.binding.state.LocatorType getLocator();
    
    /**
     * Sets the "locator" element
     */
    void setLocator(com.emc.documentum.xml.le.binding.state.LocatorType locator);
    
    /**
     * Appends and returns a new empty "locator" element
     */
    com.emc.documentum.xml.le.binding.state.LocatorType addNewLocator();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Returns an empty baseline context, with neither locator nor variables present until the
         * caller adds them; the null passed below means default options.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType newInstance()
        {
          // The loader is fetched on each call, so which type loader serves the request depends on
          // the calling thread's context class loader at that moment.
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Identical to the form above except that the caller's options reach the loader; passing
         * null here makes the same call as that form.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType newInstance( org.apache.xmlbeans.XmlOptions options )
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * Parses XML held in a string; only XmlException is declared because no I/O takes place,
         * so parse errors are the one checked failure.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.lang.String xmlAsString )
            throws org.apache.xmlbeans.XmlException
        {
          // The cast assumes the loader yields an instance of this interface; any other XmlObject
          // would fail here with ClassCastException.
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Options given here, such as parse or validation settings, apply to this call only,
         * because Factory keeps no state between calls.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /**
         * Reads the XML from a file, so IOException is declared as well, for failures opening or
         * reading it.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.io.File file )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.io.File file, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Opens and reads the URL's content before binding it, so unreachable or unreadable
         * resources fail with IOException rather than XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.net.URL u )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Takes raw bytes; the XML parser works out the character encoding from the document
         * itself, since the caller supplies none.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.io.InputStream is )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Takes characters already decoded by the Reader, so an encoding named in the XML
         * declaration plays no part in decoding them.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.io.Reader r )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Binds from a StAX reader supplied by the caller; the signature declares no IOException,
         * so any checked failure reaches the caller as XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( javax.xml.stream.XMLStreamReader sr )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Binds an existing DOM node, for example a Document or Element already built in memory,
         * instead of reading text.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( org.w3c.dom.Node node )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Reads the XMLBeans XMLInputStream type, whose read errors are declared as
         * XMLStreamException next to XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.emc.documentum.xml.le.binding.state.BaselineContextType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.BaselineContextType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Unlike the parse methods it binds nothing: it returns a stream that checks the events
         * against this schema type as the caller pulls them.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Same wrapper, with the caller's options passed to the loader along with the stream and
         * type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Factory holds only static methods and no fields, so every call works independently of
         * any earlier one.
         */
        private Factory() { } // No instance of this class allowed
    }
}
