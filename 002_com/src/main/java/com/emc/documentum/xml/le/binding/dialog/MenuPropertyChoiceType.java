/*
 * Models an XML string value limited to two words, "select" and "pulldown", as an XmlBeans simple
 * type. The nested Enum class holds one shared instance for each allowed word in a table that can
 * be searched both by word and by integer code. The interface constants SELECT and PULLDOWN are
 * read from that table, and INT_SELECT and INT_PULLDOWN copy its codes. enumValue and set move
 * between the stored text and those instances. Factory creates, converts or parses values against
 * the shared schema type held in type.
 */
package com.emc.documentum.xml.le.binding.dialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface MenuPropertyChoiceType extends XmlString
{
    /**
     * Resolved once, at interface initialization, from the type system that this interface's class
     * loader can reach. Every Factory method hands this value to the loader so that the result is
     * built and checked as this string type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(
            MenuPropertyChoiceType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14"
        ).resolveHandle("menupropertychoicetypeb3actype");

    /**
     * Returns the table instance that matches the current text. Because each word has a single
     * shared instance, callers can compare the result with == against SELECT or PULLDOWN, or
     * switch on its intValue().
     */
    StringEnumAbstractBase enumValue();

    /**
     * Stores the word carried by the given instance as this value's text, so set(PULLDOWN) leaves
     * the text "pulldown".
     */
    void set( StringEnumAbstractBase e );

    /**
     * Taken from Enum's table, so SELECT is the very object that Enum.forString("select") returns
     * at any later time.
     */
    static final Enum SELECT = Enum.forString( "select" );
    static final Enum PULLDOWN = Enum.forString( "pulldown" );
    /**
     * Integer codes copied from Enum, 1 for select and 2 for pulldown, for use as case labels when
     * switching on intValue().
     */
    static final int INT_SELECT = Enum.INT_SELECT;
    static final int INT_PULLDOWN = Enum.INT_PULLDOWN;

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Converts a plain Java value, such as the string "pulldown", into an instance of this
         * type through the schema type, unlike parse, which expects XML markup.
         */
        public static MenuPropertyChoiceType newValue( Object obj )
        {
            return ( MenuPropertyChoiceType )
                MenuPropertyChoiceType.type.newValue( obj );
        }

        /**
         * Creates an empty value of this type, and null options mean the defaults apply.
         */
        public static MenuPropertyChoiceType newInstance()
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().newInstance( MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType newInstance( XmlOptions options )
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().newInstance( MenuPropertyChoiceType.type, options );
        }

        /**
         * Parses XML text into a value checked against type, and bad XML raises XmlException. Each
         * one-argument form passes null options, and each two-argument form forwards the caller's
         * options.
         */
        public static MenuPropertyChoiceType parse( String xmlAsString )
            throws XmlException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( xmlAsString, MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType parse( String xmlAsString, XmlOptions options )
            throws XmlException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( xmlAsString, MenuPropertyChoiceType.type, options );
        }

        /**
         * Sources read from disk, network, stream or reader can also fail with IOException while
         * being read.
         */
        public static MenuPropertyChoiceType parse( File file )
            throws XmlException, IOException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( file, MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( file, MenuPropertyChoiceType.type, options );
        }

        public static MenuPropertyChoiceType parse( URL u )
            throws XmlException, IOException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( u, MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( u, MenuPropertyChoiceType.type, options );
        }

        public static MenuPropertyChoiceType parse( InputStream is )
            throws XmlException, IOException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( is, MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( is, MenuPropertyChoiceType.type, options );
        }

        public static MenuPropertyChoiceType parse( Reader r )
            throws XmlException, IOException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( r, MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( r, MenuPropertyChoiceType.type, options );
        }

        /**
         * A StAX reader or DOM node is already open or parsed, so only XmlException is declared
         * for these forms.
         */
        public static MenuPropertyChoiceType parse( XMLStreamReader sr )
            throws XmlException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( sr, MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType parse( XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( sr, MenuPropertyChoiceType.type, options );
        }

        public static MenuPropertyChoiceType parse( Node node )
            throws XmlException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( node, MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType parse( Node node, XmlOptions options )
            throws XmlException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( node, MenuPropertyChoiceType.type, options );
        }

        /**
         * Reads from the XmlBeans streaming API, whose XMLStreamException can also escape.
         */
        public static MenuPropertyChoiceType parse( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( xis, MenuPropertyChoiceType.type, null );
        }

        public static MenuPropertyChoiceType parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return ( MenuPropertyChoiceType )
                XmlBeans.getContextTypeLoader().parse( xis, MenuPropertyChoiceType.type, options );
        }

        /**
         * Returns a wrapping stream that checks the events passing through it against type, rather
         * than building a value.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MenuPropertyChoiceType.type, null );
        }

        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MenuPropertyChoiceType.type, options );
        }

        /**
         * The private constructor keeps Factory from being instantiated.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }

    /**
     * Shared instances for the two allowed words. The constructor is private, so only the table
     * below creates them, and each word therefore maps to exactly one object.
     */
    public final class Enum extends StringEnumAbstractBase
    {
        /**
         * Codes start at 1 and match the entries in the table, so forInt(2) returns the pulldown
         * instance.
         */
        static final int INT_SELECT = 1;
        static final int INT_PULLDOWN = 2;

        /**
         * Holds both instances and answers lookups by word and by code. It is built when Enum is
         * initialized, before the interface constants call forString.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table(
                new Enum[]{
                    new Enum( "select", INT_SELECT ),
                    new Enum( "pulldown", INT_PULLDOWN ),
                }
            );
        private static final long serialVersionUID = 1L;

        /**
         * Looks up by exact word, so forString("select") yields the same object as SELECT.
         */
        public static Enum forString( String s )
        {
            return ( Enum ) table.forString( s );
        }

        /**
         * Looks up by integer code, so forInt(INT_SELECT) yields SELECT.
         */
        public static Enum forInt( int i )
        {
            return ( Enum ) table.forInt( i );
        }

        private Enum( String s, int i )
        {
            super( s, i );
        }

        /**
         * Java serialization calls this after an Enum is read back. It replaces the fresh copy
         * with the table's instance for the same code, so identity checks against SELECT or
         * PULLDOWN still hold after deserialization.
         */
        private Object readResolve()
        {
            return forInt( intValue() );
        }
    }
}
