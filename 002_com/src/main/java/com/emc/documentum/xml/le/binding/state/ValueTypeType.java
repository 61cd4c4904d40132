/*
 * Defines the closed set of type names a value may carry, string, integer, real and boolean, as a
 * simple type derived from a string. Each name has one Enum object, built in the Enum table, and
 * an int code from 1 to 4 for switch statements; the outer constants re-export both. forString and
 * forInt look values up in that single table, and readResolve routes deserialized Enum objects
 * back through it so that identity comparisons keep working. Beyond the newInstance and parse
 * entry points shared with the other bindings, the Factory adds newValue for building an instance
 * straight from a Java object.
 */
package com.emc.documentum.xml.le.binding.state;


/**
 * An XML ValueTypeType(@http://www.emc.com/documentum/xml/le/state).
 * This is an atomic type that is a restriction of xs:string: the type names a value may carry.
 */
public interface ValueTypeType extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolves this enumerated simple type from the same type system as ValueType, which uses it
     * as the type of its type attribute.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ValueTypeType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("valuetypetypedaa9type");
    
    /**
     * Returns the current value as the library's enum base class; casting it to ValueTypeType.Enum
     * gives intValue for switches. For example, an instance holding real returns REAL, whose
     * intValue() is 3, equal to INT_REAL.
     */
    org.apache.xmlbeans.StringEnumAbstractBase enumValue();
    /**
     * Sets the value from an enum object; passing one of STRING, INTEGER, REAL or BOOLEAN sets the
     * text to its matching name.
     */
    void set(org.apache.xmlbeans.StringEnumAbstractBase e);
    
    /**
     * Each constant is fetched from the table by name, so STRING is the very object stored there
     * and compares == to forString("string"). Reading these constants initialises Enum, whose
     * static table is complete before forString runs.
     */
    static final Enum STRING = Enum.forString("string");
    static final Enum INTEGER = Enum.forString("integer");
    static final Enum REAL = Enum.forString("real");
    static final Enum BOOLEAN = Enum.forString("boolean");
    
    /**
     * Compile-time copies of the Enum codes, so a switch can use case ValueTypeType.INT_REAL
     * without naming the nested class.
     */
    static final int INT_STRING = Enum.INT_STRING;
    static final int INT_INTEGER = Enum.INT_INTEGER;
    static final int INT_REAL = Enum.INT_REAL;
    static final int INT_BOOLEAN = Enum.INT_BOOLEAN;
    
    /**
     * Enumeration value class for ValueTypeType.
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
         * Private, so the four objects in the table are the only instances apart from deserialized
         * copies, which readResolve redirects.
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * Codes run from 1 to 4; forInt(0) or forInt(5) finds no entry and returns null.
         */
        static final int INT_STRING = 1;
        static final int INT_INTEGER = 2;
        static final int INT_REAL = 3;
        static final int INT_BOOLEAN = 4;
        
        /**
         * Built when Enum is first initialised, pairing each name with its code; forString and
         * forInt both search this one table, so forString("boolean") gives the entry with code 4,
         * while forString("float") gives null.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
        (
            new Enum[]
            {
                new Enum("string", INT_STRING),
                new Enum("integer", INT_INTEGER),
                new Enum("real", INT_REAL),
                new Enum("boolean", INT_BOOLEAN),
            }
        );
        /**
         * Fixes the serialization id instead of leaving the JVM to compute one from the class
         * shape.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Deserialization would otherwise create a second object for the same name. Mapping it
         * back through its code returns the table's instance: a deserialized INTEGER has intValue
         * 2, forInt(2) returns INTEGER, and == checks keep holding.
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
         * Builds an instance from a plain Java object through SchemaType.newValue on the type
         * itself, not through the context loader; a String such as integer is taken as the text of
         * the value.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType newValue( java.lang.Object obj )
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) type.newValue( obj );
        }
        
        /**
         * Creates a new instance through the context type loader with default options; its value
         * is set afterwards with set or the inherited string setters.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType newInstance()
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as newInstance() with caller options; null matches the no-argument overload.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType newInstance( org.apache.xmlbeans.XmlOptions options )
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * Parses XML text as this enumerated type; text that cannot be parsed fails with
         * XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.lang.String xmlAsString )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * String parse with caller options, handed to the loader together with this type.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /**
         * Reads a file, separating IOException for access failures from XmlException for content
         * that cannot be parsed.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.io.File file )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * File parse with caller options; the loader opens and reads the file.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.io.File file, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Loads the content behind the URL; failures to reach it arrive as IOException.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.net.URL u )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL parse with caller options, unchanged on their way to the loader.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Byte input, so the parser determines the character encoding, unlike the Reader
         * overloads.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.io.InputStream is )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * Byte-stream parse with caller options; it declares the same exceptions as the
         * option-free form.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Characters come already decoded by the Reader, so the parser does not choose the
         * encoding.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.io.Reader r )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader parse with caller options; the result is cast to ValueTypeType.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Reads through a caller's StAX reader; only XmlException is declared.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( javax.xml.stream.XMLStreamReader sr )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX parse with caller options, passed to the loader with this type.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Starts from an existing DOM node, so no markup text is parsed at this step.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( org.w3c.dom.Node node )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM form with caller options given to the loader unchanged.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Uses the XMLBeans XMLInputStream event API, which can raise its own XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream parse with caller options, handed to the loader with this type.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueTypeType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.ValueTypeType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a stream, not an instance; it is meant to carry the events of xis while checking
         * them against this type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating stream with caller options, passed along with this type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Factory offers only static methods: newValue goes through the type itself, and the
         * others go through the context type loader.
         */
        private Factory() { } // No instance of this class allowed
    }
}
