/*
 * Models an XML string value that may only be "list" or "inline" as an XmlBeans simple type. The
 * nested Enum keeps one shared instance for each of these words in a table keyed by word and by
 * integer code, and the interface constants LIST, INLINE, INT_LIST and INT_INLINE are read from
 * that table. enumValue turns the stored text into one of those instances, and set writes an
 * instance's word back as text. Factory creates, converts or parses values, always passing the
 * shared schema type held in type to the context type loader.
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

public interface MenuPropertyFlowType extends XmlString
{
    /**
     * Looked up once, when the interface is initialized, by handle in the type system visible to
     * this interface's class loader. Factory passes it to every load so that the result is built
     * and checked as this restricted string.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(
            MenuPropertyFlowType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14"
        ).resolveHandle("menupropertyflowtype7479type");

    /**
     * Gives back the shared table instance for the current text, so comparing with == against LIST
     * or INLINE, or switching on intValue(), identifies the choice.
     */
    StringEnumAbstractBase enumValue();

    /**
     * Writes the word of the given instance as the text, so set(INLINE) stores "inline".
     */
    void set( StringEnumAbstractBase e );

    /**
     * Read from Enum's table, so LIST is the same object that Enum.forString("list") returns
     * anywhere else.
     */
    static final Enum LIST = Enum.forString( "list" );
    static final Enum INLINE = Enum.forString( "inline" );
    /**
     * Integer codes from Enum, 1 for list and 2 for inline, usable as case labels when switching
     * on intValue().
     */
    static final int INT_LIST = Enum.INT_LIST;
    static final int INT_INLINE = Enum.INT_INLINE;

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Turns a plain Java value such as the string "inline" into an instance of this type
         * through the schema type, whereas the parse forms expect XML markup.
         */
        public static MenuPropertyFlowType newValue( Object obj )
        {
            return ( MenuPropertyFlowType )
                MenuPropertyFlowType.type.newValue( obj );
        }

        /**
         * Creates an empty value of this type, and null options select the defaults.
         */
        public static MenuPropertyFlowType newInstance()
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().newInstance( MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType newInstance( XmlOptions options )
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().newInstance( MenuPropertyFlowType.type, options );
        }

        /**
         * Parses XML text into a value of this type, raising XmlException on malformed input. Each
         * one-argument form passes null options, and each two-argument form hands the caller's
         * options straight through.
         */
        public static MenuPropertyFlowType parse( String xmlAsString )
            throws XmlException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( xmlAsString, MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType parse( String xmlAsString, XmlOptions options )
            throws XmlException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( xmlAsString, MenuPropertyFlowType.type, options );
        }

        /**
         * Reading from a file, URL, stream or reader can also fail with IOException.
         */
        public static MenuPropertyFlowType parse( File file )
            throws XmlException, IOException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( file, MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( file, MenuPropertyFlowType.type, options );
        }

        public static MenuPropertyFlowType parse( URL u )
            throws XmlException, IOException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( u, MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( u, MenuPropertyFlowType.type, options );
        }

        public static MenuPropertyFlowType parse( InputStream is )
            throws XmlException, IOException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( is, MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( is, MenuPropertyFlowType.type, options );
        }

        public static MenuPropertyFlowType parse( Reader r )
            throws XmlException, IOException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( r, MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( r, MenuPropertyFlowType.type, options );
        }

        /**
         * These forms start from an open StAX reader or a DOM node, so they declare only
         * XmlException.
         */
        public static MenuPropertyFlowType parse( XMLStreamReader sr )
            throws XmlException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( sr, MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType parse( XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( sr, MenuPropertyFlowType.type, options );
        }

        public static MenuPropertyFlowType parse( Node node )
            throws XmlException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( node, MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType parse( Node node, XmlOptions options )
            throws XmlException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( node, MenuPropertyFlowType.type, options );
        }

        /**
         * Reads from the XmlBeans streaming API, so that stream's XMLStreamException may escape
         * too.
         */
        public static MenuPropertyFlowType parse( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( xis, MenuPropertyFlowType.type, null );
        }

        public static MenuPropertyFlowType parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return ( MenuPropertyFlowType )
                XmlBeans.getContextTypeLoader().parse( xis, MenuPropertyFlowType.type, options );
        }

        /**
         * Wraps the stream so that the events passing through it are checked against type, and
         * builds no value of its own.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MenuPropertyFlowType.type, null );
        }

        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MenuPropertyFlowType.type, options );
        }

        /**
         * The private constructor means Factory is used only through its static methods.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }

    /**
     * One immutable, shared object for each allowed word. Because the constructor is private, only
     * the table below creates instances.
     */
    public final class Enum extends StringEnumAbstractBase
    {
        /**
         * Codes begin at 1 and agree with the table entries, so forInt(1) returns the list
         * instance.
         */
        static final int INT_LIST = 1;
        static final int INT_INLINE = 2;

        /**
         * Serves lookups by word and by code. It is filled when Enum initializes, which happens
         * before the interface constants call forString.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table(
                new Enum[]{
                    new Enum( "list", INT_LIST ),
                    new Enum( "inline", INT_INLINE ),
                }
            );
        private static final long serialVersionUID = 1L;

        /**
         * Exact-word lookup, so forString("inline") returns the same object as INLINE.
         */
        public static Enum forString( String s )
        {
            return ( Enum ) table.forString( s );
        }

        /**
         * Code lookup, so forInt(INT_LIST) returns LIST.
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
         * Java serialization calls this after reading an Enum back. It swaps the new copy for the
         * table instance with the same code, so identity against LIST or INLINE survives a
         * serialize and deserialize round trip.
         */
        private Object readResolve()
        {
            return forInt( intValue() );
        }
    }
}
