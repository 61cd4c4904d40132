package com.emc.documentum.xml.le.binding.state;

/**
 * Document-level binding whose content is the extAppRef element. That element is of type
 * ExtAppRefType, the same type ExtAppContextType holds as a child, so one ExtAppRefType can be
 * handled by both interfaces.
 */
public interface ExtAppRefDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looked up once by handle, when this interface is first initialised, in the type system its
     * own class loader can see. All Factory methods bind to this value, so renaming the handle or
     * the type system alters every parse and new instance below.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ExtAppRefDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("extapprefa64bdoctype");
    
    /**
     * Gets the "extAppRef" element
     */
    com.emc.documentum.xml.le.binding.state.ExtAppRefType getExtAppRef();
    
    /**
     * Sets the "extAppRef" element
     */
    void setExtAppRef(com.emc.documentum.xml.le.binding.state.ExtAppRefType extAppRef);
    
    /**
     * Appends and returns a new empty "extAppRef" element
     */
    com.emc.documentum.xml.le.binding.state.ExtAppRefType addNewExtAppRef();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * The new document starts without an extAppRef element; add one through addNewExtAppRef or
         * setExtAppRef before it is written out.
         */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument newInstance()
        {
          // Instances come from the current thread's context class loader, which may differ from
          // the loader that resolved type. A ClassCastException follows if the returned object
          // does not implement ExtAppRefDocument.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Null options behave the same as the no-argument overload; any other options are passed
         * unchanged to the loader.
         */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument newInstance( org.apache.xmlbeans.XmlOptions options )
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.lang.String xmlAsString )
            throws org.apache.xmlbeans.XmlException
        {
          // Input is parsed against type, so malformed text or content that does not fit this
          // document type throws XmlException rather than yielding a document.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.io.File file )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // A failure to read the file raises IOException, separate from XmlException for bad
          // content. The URL, InputStream and Reader overloads follow the same split.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.net.URL u )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.io.InputStream is )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.io.Reader r )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( javax.xml.stream.XMLStreamReader sr )
            throws org.apache.xmlbeans.XmlException
        {
          // The XMLStreamReader and DOM Node overloads declare only XmlException, so no
          // IOException handling is needed around them.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( org.w3c.dom.Node node )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // XMLStreamException comes from the XMLInputStream itself; mismatched content is still
          // reported as XmlException.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /** @param xis the XMLInputStream to wrap with validation */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Wraps the stream so its events are checked against type as they pass, without building
          // a document object. Null options mean defaults.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /** @param xis the XMLInputStream to wrap with validation */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
