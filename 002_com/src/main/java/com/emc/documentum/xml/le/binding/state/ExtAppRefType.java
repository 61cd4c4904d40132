package com.emc.documentum.xml.le.binding.state;

/**
 * Binding for the type of the extAppRef element. It declares no element or attribute accessors of
 * its own, so instances are handled only through the generic XmlObject API.
 */
public interface ExtAppRefType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, on first use of this interface, from the type system reachable through its
     * own class loader. Both ExtAppContextType and ExtAppRefDocument expose values of this type,
     * and every Factory method here binds to this constant.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ExtAppRefType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("extappreftype81c1type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Produces an empty instance. With no accessors declared here, content has to be added
         * through the XmlObject API, or the value placed with setExtAppRef on a containing object.
         */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType newInstance()
        {
          // Built by the current thread's context class loader rather than the loader that
          // resolved type. The cast fails with ClassCastException if the object returned does not
          // implement ExtAppRefType.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Passing null options is the same as calling the no-argument overload.
         */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType newInstance( org.apache.xmlbeans.XmlOptions options )
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.lang.String xmlAsString )
            throws org.apache.xmlbeans.XmlException
        {
          // Content is checked against type while parsing; malformed or non-matching input throws
          // XmlException instead of returning an instance.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.io.File file )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // IOException reports a failure to read the source; XmlException reports bad content.
          // The URL, InputStream and Reader overloads keep the same split.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.io.File file, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.net.URL u )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.io.InputStream is )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.io.Reader r )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( javax.xml.stream.XMLStreamReader sr )
            throws org.apache.xmlbeans.XmlException
        {
          // The XMLStreamReader and DOM Node overloads declare XmlException only.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( org.w3c.dom.Node node )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Stream-level problems come back as XMLStreamException, while content that does not fit
          // type still gives XmlException.
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppRefType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppRefType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /** @param xis the XMLInputStream to wrap with validation */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Yields a stream that validates its events against type as they are read, instead of an
          // ExtAppRefType instance; null options use the defaults.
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
