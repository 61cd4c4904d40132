package com.emc.documentum.xml.le.binding.dialog;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * Binding for a schema type that holds one "text" element. getText and setText work with a Java
 * String, while xgetText and xsetText work with the value as an XmlString object.
 */
public interface ValidationMessageType extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized. The type system is looked up through the
     * class loader that loaded this interface, so these bindings and their compiled schema
     * metadata must come from the same loader. The system name and the handle must match that
     * compiled metadata exactly. The ternary fills the cached Class in
     * ValidationMessageTypeLiterals on first use and reuses it after that.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        ( ValidationMessageTypeLiterals.validationMessageTypeClass == null
            ? ( ValidationMessageTypeLiterals.validationMessageTypeClass = ValidationMessageTypeLiterals.classForName( "com.emc.documentum.xml.le.binding.dialog.ValidationMessageType" ) )
            : ValidationMessageTypeLiterals.validationMessageTypeClass ).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14" ).resolveHandle( "validationmessagetype0233type" );
    
    /**
     * Gets the "text" element
     */
    java.lang.String getText();
    
    /**
     * Gets (as xml) the "text" element
     */
    org.apache.xmlbeans.XmlString xgetText();
    
    /**
     * Sets the "text" element
     */
    void setText( java.lang.String text );
    
    /**
     * Sets (as xml) the "text" element
     */
    void xsetText( org.apache.xmlbeans.XmlString text );
    
    /**
     * Creation and parsing entry points. Every method passes ValidationMessageType.type to the
     * context type loader, which makes the cast on the result hold. The forms without options pass
     * null, which selects the loader's default options.
     */
    public static final class Factory
    {
        public static ValidationMessageType newInstance()
        {
            // Gives a new instance with no content, so the text element is not yet set.
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().newInstance( ValidationMessageType.type, null );
        }
        
        /**
         * Same as newInstance(), but applies the caller's options to the new instance.
         */
        public static ValidationMessageType newInstance( final XmlOptions options )
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().newInstance( ValidationMessageType.type, options );
        }
        
        /**
         * Parses the XML text in a string to a document object.
         */
        public static ValidationMessageType parse( final String xmlAsString )
            throws XmlException
        {
            // Malformed or non-matching XML ends in XmlException. No partial object is returned.
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ValidationMessageType.type, null );
        }
        
        /**
         * Parses the XML text in a string to a document object.
         */
        public static ValidationMessageType parse( final String xmlAsString, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ValidationMessageType.type, options );
        }
        
        /**
         * Parses the XML from a file to a document object.
         */
        public static ValidationMessageType parse( final java.io.File file )
            throws XmlException, IOException
        {
            // File and URL sources can also fail with IOException while the bytes are being read,
            // before any XML is checked.
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( file, ValidationMessageType.type, null );
        }
        
        /**
         * Parses the XML from a file to a document object.
         */
        public static ValidationMessageType parse( final java.io.File file, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( file, ValidationMessageType.type, options );
        }
        
        /**
         * Parses the XML from a URL to a document object.
         */
        public static ValidationMessageType parse( final java.net.URL u )
            throws XmlException, IOException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( u, ValidationMessageType.type, null );
        }
        
        /**
         * Parses the XML from a URL to a document object.
         */
        public static ValidationMessageType parse( final java.net.URL u, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( u, ValidationMessageType.type, options );
        }
        
        /**
         * Parses the XML from an input stream to a document object.
         */
        public static ValidationMessageType parse( final java.io.InputStream stream )
            throws XmlException, IOException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( stream, ValidationMessageType.type, null );
        }
        
        /**
         * Parses the XML from an input stream to a document object.
         */
        public static ValidationMessageType parse( final java.io.InputStream stream, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( stream, ValidationMessageType.type, options );
        }
        
        /**
         * Parses the XML from a reader to a document object.
         */
        public static ValidationMessageType parse( final java.io.Reader reader )
            throws XmlException, IOException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessageType.type, null );
        }
        
        /**
         * Parses the XML from a reader to a document object.
         */
        public static ValidationMessageType parse( final java.io.Reader reader, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessageType.type, options );
        }
        
        /**
         * Parses the XML from an XMLStreamReader (StAX) to a document object.
         */
        public static ValidationMessageType parse( final javax.xml.stream.XMLStreamReader reader )
            throws XmlException
        {
            // Takes a StAX reader. Only XmlException is declared here, unlike the stream and
            // reader forms, which also declare IOException.
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessageType.type, null );
        }
        
        /**
         * Parses the XML from an XMLStreamReader (StAX) to a document object.
         */
        public static ValidationMessageType parse( final javax.xml.stream.XMLStreamReader reader, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessageType.type, options );
        }
        
        /**
         * Parses the XML from a DOM node to a document object.
         */
        public static ValidationMessageType parse( final org.w3c.dom.Node node )
            throws XmlException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( node, ValidationMessageType.type, null );
        }
        
        /**
         * Parses the XML from a DOM node to a document object.
         */
        public static ValidationMessageType parse( final org.w3c.dom.Node node, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( node, ValidationMessageType.type, options );
        }
        
        /**
         * Parses the XML from an XMLInputStream (STX) to a document object.
         */
        public static ValidationMessageType parse( final org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            // XMLInputStream is the library's own stream API, separate from StAX. Read errors from
            // it surface as the library's XMLStreamException, not IOException.
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( xis, ValidationMessageType.type, null );
        }
        
        /**
         * Parses the XML from an XMLInputStream (STX) to a document object.
         */
        public static ValidationMessageType parse( final org.apache.xmlbeans.xml.stream.XMLInputStream xis, final XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return (ValidationMessageType) XmlBeans.getContextTypeLoader().parse( xis, ValidationMessageType.type, options );
        }
        
        /**
         * Does not build an object. It wraps the stream so that its events are checked against
         * this type as they pass through.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( final org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ValidationMessageType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( final org.apache.xmlbeans.xml.stream.XMLInputStream xis, final XmlOptions options )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ValidationMessageType.type, options );
        }
        
        /**
         * Private so that Factory stays a holder of static methods only.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }
}
