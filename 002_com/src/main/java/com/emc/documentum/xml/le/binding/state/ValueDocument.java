/*
 * Binds, through Apache XmlBeans, a whole XML document whose root element holds a ValueType,
 * unlike the plain types beside it, which describe element content. The type constant is resolved
 * once from a compiled schema type system found through this interface's class loader. Every
 * Factory method passes it to the context type loader, so parsing yields a document object. The
 * root's content is then reached through getValue, setValue and addNewValue.
 */
package com.emc.documentum.xml.le.binding.state;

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

public interface ValueDocument
    extends XmlObject
{
    /**
     * Document type used by every Factory method. The holder's cached Class is loaded by name only
     * while it is null, and later reads reuse it; its class loader finds the named type system,
     * and the handle selects the document type from it. A missing class raises
     * NoClassDefFoundError during initialization of this interface.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader( ( ( ValueDocumentClassHolder.valueDocumentClass == null ) ?
                                                           ValueDocumentClassHolder.valueDocumentClass =
                                                           ValueDocumentClassHolder.classForName( "com.emc.documentum.xml.le.binding.state.ValueDocument" ) :
                                                          ValueDocumentClassHolder.valueDocumentClass ).getClassLoader(),
                                                        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14" )
                                                       .resolveHandle( "valuefecddoctype" );

    /**
     * Returns the root element's content as a ValueType.
     */
    ValueType getValue();

    /**
     * Replaces the root element's content with the given value.
     */
    void setValue( ValueType value );

    /**
     * Creates the root element empty and returns it; on a document from newInstance() this is the
     * step that gives it a root to fill.
     */
    ValueType addNewValue();

    /**
     * Static entry points that create or parse whole documents: each one passes the document type
     * to the context type loader and casts the result, and a null options argument means XmlBeans
     * defaults.
     */
    public static final class Factory
    {

        /**
         * Creates an empty document with no root element yet; call addNewValue() to add one.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument newInstance()
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * Same as newInstance(), with options that control how the document is set up.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument newInstance( XmlOptions xmlOptions )
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Parses XML text held in the string; text that does not parse, or whose root is not the
         * element this document type expects, raises XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( String s )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( s , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * Same parse, with options applied while reading.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( String s , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( s , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Reads the document from a file; reading errors raise IOException, parsing errors
         * XmlException.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( File file )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( file , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * File variant that takes options.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( File file , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( file , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Fetches and parses the resource at the URL, so an access failure comes back as
         * IOException.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( URL url )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( url , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * URL variant that takes options.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( URL url , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( url , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Reads raw bytes, so the character encoding is worked out from the XML itself.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( InputStream inputStream )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( inputStream , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * Byte-stream variant that takes options.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( InputStream inputStream , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( inputStream , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Reads characters that are already decoded, so the declaration's encoding is not used to
         * decode them.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( Reader reader )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( reader , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * Character-stream variant that takes options.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( Reader reader , XmlOptions xmlOptions )
            throws XmlException,
                   IOException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( reader , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Builds the document from the events of a StAX reader; only XmlException is declared.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( XMLStreamReader xmlStreamReader )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( xmlStreamReader , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * StAX variant that takes options.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( XMLStreamReader xmlStreamReader , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( xmlStreamReader , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Builds the document from a DOM node.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( Node node )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( node , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * DOM variant that takes options.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( Node node , XmlOptions xmlOptions )
            throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( node , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Reads from XmlBeans' XMLInputStream API; stream errors surface as XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( XMLInputStream xMLInputStream )
            throws XmlException,
                   XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( xMLInputStream , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * XMLInputStream variant that takes options.
         */
        public static com.emc.documentum.xml.le.binding.state.ValueDocument parse( XMLInputStream xMLInputStream , XmlOptions xmlOptions )
            throws XmlException,
                   XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.state.ValueDocument) XmlBeans.getContextTypeLoader().parse( xMLInputStream , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        /**
         * Returns a wrapped stream that checks its events against this document type while they
         * are read, instead of building a document.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xMLInputStream )
            throws XmlException,
                   XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xMLInputStream , com.emc.documentum.xml.le.binding.state.ValueDocument.type , null );
        }

        /**
         * Same validating wrapper, with options for the validator.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xMLInputStream , XmlOptions xmlOptions )
            throws XmlException,
                   XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xMLInputStream , com.emc.documentum.xml.le.binding.state.ValueDocument.type , xmlOptions );
        }

        private Factory()
        { // no instance
        }

    }

}
