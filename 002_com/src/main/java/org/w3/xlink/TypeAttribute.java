/*
 * Binds the xlink type attribute to a typed XmlBeans object whose value is limited to six tokens:
 * simple, extended, title, resource, locator and arc. The outer interface is the document that
 * holds the attribute, with paired accessors: getType and setType work with Enum constants, while
 * xgetType and xsetType work with the nested Type XML value. Type maps each token to an int code
 * from 1 to 6 through one Table owned by Enum, so a string, an int and a constant all reach the
 * same instance. Each Factory creates or parses instances against its own interface's schema type
 * handle.
 */
package org.w3.xlink;


/**
 * A document containing one type(@http://www.w3.org/1999/xlink) attribute.
 */
public interface TypeAttribute extends org.apache.xmlbeans.XmlObject
{
    /**
     * Schema handle for the attribute document, resolved at interface initialization from the type
     * system visible to this interface's class loader; the outer Factory passes it to every create
     * and parse call.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TypeAttribute.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("typeb79aattrtypetype");
    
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
     * An XML type(@http://www.w3.org/1999/xlink).
     * This is an atomic type that is a restriction of xs:NMTOKEN: the kinds of XLink element.
     */
    public static interface Type extends org.apache.xmlbeans.XmlNMTOKEN
    {
        /**
         * Separate handle for the simple token type itself; Type.Factory uses this one, so its
         * values are bare tokens rather than documents holding the attribute.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(org.w3.xlink.TypeAttribute.Type.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("type0de4attrtype");
        
        /**
         * Returns the held value as an enum instance; the declared type is the base class, so
         * callers cast to Type.Enum to use the constants below.
         */
        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        /**
         * Stores the given enum instance as this value's token.
         */
        void set(org.apache.xmlbeans.StringEnumAbstractBase e);
        
        /**
         * Resolved through forString, so each constant is the very instance kept in Enum.table and
         * can be compared with ==; touching Enum here initializes it first, so the table is
         * already built before forString reads it.
         */
        static final Enum SIMPLE = Enum.forString("simple");
        static final Enum EXTENDED = Enum.forString("extended");
        static final Enum TITLE = Enum.forString("title");
        static final Enum RESOURCE = Enum.forString("resource");
        static final Enum LOCATOR = Enum.forString("locator");
        static final Enum ARC = Enum.forString("arc");
        
        /**
         * Copies of Enum's codes at Type level; being compile-time constants they can label switch
         * cases on intValue(), for example case INT_ARC matches code 6.
         */
        static final int INT_SIMPLE = Enum.INT_SIMPLE;
        static final int INT_EXTENDED = Enum.INT_EXTENDED;
        static final int INT_TITLE = Enum.INT_TITLE;
        static final int INT_RESOURCE = Enum.INT_RESOURCE;
        static final int INT_LOCATOR = Enum.INT_LOCATOR;
        static final int INT_ARC = Enum.INT_ARC;
        
        /**
         * Enumeration value class for Type.
         * These enum values can be used as follows:
         * <pre>
         * enum.toString(); // returns the string value of the enum
         * enum.intValue(); // returns an int value, useful for switches
         * </pre>
         */
        public static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
        {
            /**
             * Returns the enum value for a string, or null if none.
             */
            public static Enum forString(java.lang.String s)
                { return (Enum)table.forString(s); }
            /**
             * Returns the enum value corresponding to an int, or null if none.
             */
            public static Enum forInt(int i)
                { return (Enum)table.forInt(i); }
            
            /**
             * Private, so the six instances built in table are the only ones that exist; the base
             * class keeps the token string and its int code.
             */
            private Enum(java.lang.String s, int i)
                { super(s, i); }
            
            /**
             * Codes run 1 to 6 in declaration order; for example forInt(3) returns the title
             * instance, whose toString() is "title" and intValue() is 3, while forInt(0) or
             * forInt(7) find no entry.
             */
            static final int INT_SIMPLE = 1;
            static final int INT_EXTENDED = 2;
            static final int INT_TITLE = 3;
            static final int INT_RESOURCE = 4;
            static final int INT_LOCATOR = 5;
            static final int INT_ARC = 6;
            
            /**
             * Single lookup table behind forString, forInt and the Type constants; adding a token
             * needs a new entry here together with a matching INT_ code and constant in Type, or
             * the lookups and the constants fall out of step.
             */
            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
                new org.apache.xmlbeans.StringEnumAbstractBase.Table
            (
                new Enum[]
                {
                    new Enum("simple", INT_SIMPLE),
                    new Enum("extended", INT_EXTENDED),
                    new Enum("title", INT_TITLE),
                    new Enum("resource", INT_RESOURCE),
                    new Enum("locator", INT_LOCATOR),
                    new Enum("arc", INT_ARC),
                }
            );
            /**
             * Fixed serial version, so serialized enum values stay readable as long as the class
             * shape is kept.
             */
            private static final long serialVersionUID = 1L;
            /**
             * After deserialization, swaps the fresh copy for the table instance with the same int
             * code, keeping one object per token; a deserialized "arc" carries code 6 and resolves
             * back to ARC, so == checks still hold.
             */
            private java.lang.Object readResolve() { return forInt(intValue()); } 
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Builds a Type value from a plain Java object such as the token string, going through
             * the Type schema type directly rather than through the context type loader.
             */
            public static org.w3.xlink.TypeAttribute.Type newValue( java.lang.Object obj )
            {
              return (org.w3.xlink.TypeAttribute.Type) type.newValue( obj );
            }
            
            /**
             * Creates an empty Type value through the context type loader, with the loader's
             * defaults.
             */
            public static org.w3.xlink.TypeAttribute.Type newInstance()
            {
              return (org.w3.xlink.TypeAttribute.Type) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            /**
             * Empty Type value created with caller-supplied XmlOptions.
             */
            public static org.w3.xlink.TypeAttribute.Type newInstance( org.apache.xmlbeans.XmlOptions options )
            {
              return (org.w3.xlink.TypeAttribute.Type) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            /**
             * Type.Factory has no state; its methods depend only on the Type handle.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty attribute document; isSetType reports false until setType or xsetType
         * adds the attribute.
         */
        public static org.w3.xlink.TypeAttribute newInstance()
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Empty attribute document created with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute newInstance( org.apache.xmlbeans.XmlOptions options )
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * Parses the whole string as this document type; XML that is not well-formed ends in
         * XmlException.
         */
        public static org.w3.xlink.TypeAttribute parse( java.lang.String xmlAsString )
            throws org.apache.xmlbeans.XmlException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * String parse with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /**
         * Reads and parses a file; read failures surface as IOException, malformed XML as
         * XmlException.
         */
        public static org.w3.xlink.TypeAttribute parse( java.io.File file )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * File parse with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute parse( java.io.File file, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Fetches and parses the resource at the URL, so both IOException and XmlException can
         * occur.
         */
        public static org.w3.xlink.TypeAttribute parse( java.net.URL u )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL parse with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Parses from a byte stream, leaving character decoding to the parser.
         */
        public static org.w3.xlink.TypeAttribute parse( java.io.InputStream is )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * Byte-stream parse with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Parses from a character stream that is already decoded.
         */
        public static org.w3.xlink.TypeAttribute parse( java.io.Reader r )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Character-stream parse with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Builds the document from the events of a StAX reader.
         */
        public static org.w3.xlink.TypeAttribute parse( javax.xml.stream.XMLStreamReader sr )
            throws org.apache.xmlbeans.XmlException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX parse with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Builds the document from an existing DOM node.
         */
        public static org.w3.xlink.TypeAttribute parse( org.w3c.dom.Node node )
            throws org.apache.xmlbeans.XmlException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM parse with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Parses from XmlBeans' own XMLInputStream, which can also raise XMLStreamException.
         */
        public static org.w3.xlink.TypeAttribute parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream parse with caller-supplied XmlOptions.
         */
        public static org.w3.xlink.TypeAttribute parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (org.w3.xlink.TypeAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Wraps the stream so its events are validated against this document's type as they are
         * read, without building an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating wrapper with caller-supplied XmlOptions.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
