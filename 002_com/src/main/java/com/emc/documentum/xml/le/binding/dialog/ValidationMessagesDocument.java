package com.emc.documentum.xml.le.binding.dialog;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * Document-level binding whose single root element is the validation messages element, typed as
 * ValidationMessagesType. Use this type to read or write a whole XML document.
 * ValidationMessagesType covers only the element's content.
 */
public interface ValidationMessagesDocument extends XmlObject
{
    /**
     * Initialized once, together with the interface. The class loader of this interface locates
     * the compiled type system, so the interface and that metadata must be loaded together. The
     * handle names the document type rather than the element's content type; swapping it for the
     * content type's handle would type every Factory result wrongly. The cached Class is filled
     * here on first use.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        ( ValidationMessagesDocumentLiterals.validationMessagesDocumentClass == null
            ? ( ValidationMessagesDocumentLiterals.validationMessagesDocumentClass = ValidationMessagesDocumentLiterals.classForName( "com.emc.documentum.xml.le.binding.dialog.ValidationMessagesDocument" ) )
            : ValidationMessagesDocumentLiterals.validationMessagesDocumentClass ).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14" ).resolveHandle( "validationmessages4e12doctype" );
    
    /**
     * Gets the validation messages element
     */
    com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType getValidationMessages();
    
    /**
     * Sets the validation messages element
     */
    void setValidationMessages( com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType validationMessages );
    
    /**
     * Appends and returns a new empty validation messages element
     */
    com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType addNewValidationMessages();
    
    /**
     * Each method hands ValidationMessagesDocument.type to the context type loader, so parsed
     * input is treated as a complete document and not as a fragment. Passing null options, as the
     * shorter overloads do, means the loader's defaults apply.
     */
    public static final class Factory
    {
        public static ValidationMessagesDocument newInstance()
        {
            // Creates an empty document. The root element is absent until it is set or added
            // through setValidationMessages or addNewValidationMessages.
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().newInstance( ValidationMessagesDocument.type, null );
        }
        
        public static ValidationMessagesDocument newInstance( final XmlOptions options )
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().newInstance( ValidationMessagesDocument.type, options );
        }
        
        /**
         * Parses the XML text in a string to a document object.
         */
        public static ValidationMessagesDocument parse( final String xmlAsString )
            throws XmlException
        {
            // Input that is not well-formed XML, or whose content does not fit this document type,
            // is reported as XmlException.
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ValidationMessagesDocument.type, null );
        }
        
        /**
         * Parses the XML text in a string to a document object.
         */
        public static ValidationMessagesDocument parse( final String xmlAsString, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Parses the XML from a file to a document object.
         */
        public static ValidationMessagesDocument parse( final java.io.File file )
            throws XmlException, IOException
        {
            // IOException covers failures to open or read the file. XmlException covers the
            // content itself.
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( file, ValidationMessagesDocument.type, null );
        }
        
        /**
         * Parses the XML from a file to a document object.
         */
        public static ValidationMessagesDocument parse( final java.io.File file, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( file, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Parses the XML from a URL to a document object.
         */
        public static ValidationMessagesDocument parse( final java.net.URL u )
            throws XmlException, IOException
        {
            // The URL is read by the loader itself. Fetch failures show up as IOException.
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( u, ValidationMessagesDocument.type, null );
        }
        
        /**
         * Parses the XML from a URL to a document object.
         */
        public static ValidationMessagesDocument parse( final java.net.URL u, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( u, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Parses the XML from an input stream to a document object.
         */
        public static ValidationMessagesDocument parse( final java.io.InputStream stream )
            throws XmlException, IOException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( stream, ValidationMessagesDocument.type, null );
        }
        
        /**
         * Parses the XML from an input stream to a document object.
         */
        public static ValidationMessagesDocument parse( final java.io.InputStream stream, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( stream, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Parses the XML from a reader to a document object.
         */
        public static ValidationMessagesDocument parse( final java.io.Reader reader )
            throws XmlException, IOException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessagesDocument.type, null );
        }
        
        /**
         * Parses the XML from a reader to a document object.
         */
        public static ValidationMessagesDocument parse( final java.io.Reader reader, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Parses the XML from an XMLStreamReader (StAX) to a document object.
         */
        public static ValidationMessagesDocument parse( final javax.xml.stream.XMLStreamReader reader )
            throws XmlException
        {
            // A StAX reader supplies the events directly, so only XmlException is declared.
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessagesDocument.type, null );
        }
        
        /**
         * Parses the XML from an XMLStreamReader (StAX) to a document object.
         */
        public static ValidationMessagesDocument parse( final javax.xml.stream.XMLStreamReader reader, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Parses the XML from a DOM node to a document object.
         */
        public static ValidationMessagesDocument parse( final org.w3c.dom.Node node )
            throws XmlException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( node, ValidationMessagesDocument.type, null );
        }
        
        /**
         * Parses the XML from a DOM node to a document object.
         */
        public static ValidationMessagesDocument parse( final org.w3c.dom.Node node, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( node, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Parses the XML from an XMLInputStream (STX) to a document object.
         */
        public static ValidationMessagesDocument parse( final org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            // Uses the library's own XMLInputStream API rather than StAX. Its failures arrive as
            // XMLStreamException.
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( xis, ValidationMessagesDocument.type, null );
        }
        
        /**
         * Parses the XML from an XMLInputStream (STX) to a document object.
         */
        public static ValidationMessagesDocument parse( final org.apache.xmlbeans.xml.stream.XMLInputStream xis, final XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return (ValidationMessagesDocument) XmlBeans.getContextTypeLoader().parse( xis, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Returns a wrapping stream that validates the events against the document type while they
         * are read. No object tree is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( final org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ValidationMessagesDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( final org.apache.xmlbeans.xml.stream.XMLInputStream xis, final XmlOptions options )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ValidationMessagesDocument.type, options );
        }
        
        /**
         * Blocks construction. Factory only groups static methods.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }
}
