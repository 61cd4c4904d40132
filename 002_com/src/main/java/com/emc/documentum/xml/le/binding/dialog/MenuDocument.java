/*
 * Models an XML document whose root is a "menu" element as a typed XmlBeans object, together with
 * a static Factory that creates or parses such documents. Every factory method passes its input
 * and the shared schema type held in type to the context type loader, which builds the object tree
 * and returns it cast to MenuDocument. Callers then read or replace the root content through
 * getMenu, setMenu and addNewMenu on the returned document.
 */
package com.emc.documentum.xml.le.binding.dialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface MenuDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, by looking up a handle in the type system
     * reachable from this interface's class loader. Each factory method below passes this value so
     * that the loader knows which schema type to build or to check against.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(
            MenuDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14"
        ).resolveHandle("menu374cdoctype");

    /**
     * Gets the "menu" element
     */
    MenuType getMenu();

    /**
     * Sets the "menu" element
     */
    void setMenu( MenuType menu );

    /**
     * Appends and returns a new empty "menu" element
     */
    MenuType addNewMenu();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates an empty document that holds no menu element yet, so callers fill it with
         * addNewMenu or setMenu. Passing null for options means the defaults apply.
         */
        public static MenuDocument newInstance()
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().newInstance( MenuDocument.type, null );
        }

        public static MenuDocument newInstance( XmlOptions options )
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().newInstance( MenuDocument.type, options );
        }

        /**
         * Parses the whole string as XML and builds the document against type, and malformed input
         * surfaces as XmlException. In this class, each one-argument form passes null options,
         * while each two-argument form passes the caller's options through unchanged.
         */
        public static MenuDocument parse( String xmlAsString )
            throws XmlException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( xmlAsString, MenuDocument.type, null );
        }

        public static MenuDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( xmlAsString, MenuDocument.type, options );
        }

        /**
         * Forms that read a file, URL, stream or reader also declare IOException for failures
         * while reading the source, besides XmlException for bad XML.
         */
        public static MenuDocument parse( File file )
            throws XmlException, IOException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( file, MenuDocument.type, null );
        }

        public static MenuDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( file, MenuDocument.type, options );
        }

        public static MenuDocument parse( URL u )
            throws XmlException, IOException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( u, MenuDocument.type, null );
        }

        public static MenuDocument parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( u, MenuDocument.type, options );
        }

        public static MenuDocument parse( InputStream is )
            throws XmlException, IOException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( is, MenuDocument.type, null );
        }

        public static MenuDocument parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( is, MenuDocument.type, options );
        }

        public static MenuDocument parse( Reader r )
            throws XmlException, IOException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( r, MenuDocument.type, null );
        }

        public static MenuDocument parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( r, MenuDocument.type, options );
        }

        /**
         * Builds the document from an already open StAX reader, so no IOException is declared
         * here.
         */
        public static MenuDocument parse( XMLStreamReader sr )
            throws XmlException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( sr, MenuDocument.type, null );
        }

        public static MenuDocument parse( XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( sr, MenuDocument.type, options );
        }

        /**
         * Builds the document from an existing DOM node instead of from text.
         */
        public static MenuDocument parse( Node node )
            throws XmlException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( node, MenuDocument.type, null );
        }

        public static MenuDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( node, MenuDocument.type, options );
        }

        /**
         * Reads from the XmlBeans streaming API, so an XMLStreamException raised by that stream
         * can escape as well as XmlException.
         */
        public static MenuDocument parse( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( xis, MenuDocument.type, null );
        }

        public static MenuDocument parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return ( MenuDocument )
                XmlBeans.getContextTypeLoader().parse( xis, MenuDocument.type, options );
        }

        /**
         * Builds no document here; it wraps the stream instead, and the returned stream checks the
         * events it passes on against type.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MenuDocument.type, null );
        }

        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MenuDocument.type, options );
        }

        /**
         * The private constructor leaves Factory as a holder of static methods only.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }
}
