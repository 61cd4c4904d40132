package com.emc.documentum.xml.le.binding.dialog;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * Holds an ordered, repeatable list of validation message elements. Indexes count from 0 in
 * document order. For get, set and remove, an index must lie within 0 to
 * sizeOfValidationMessageArray() - 1. insertNewValidationMessage(i) places the new element before
 * the one currently at i, and addNewValidationMessage appends after the last.
 * removeValidationMessage(i) shifts every later index down by one. For example, removing index 0
 * from a list of 3 leaves indexes 0 and 1.
 */
public interface ValidationMessagesType extends XmlObject
{
    /**
     * Resolved once, at interface initialization, through the class loader that loaded this
     * interface. The compiled type system must therefore be visible to that loader. The system
     * name and the handle must stay exactly as the compiled metadata defines them, or the type
     * cannot be resolved. The ternary caches the Class in ValidationMessagesTypeLiterals on first
     * use.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        ( ValidationMessagesTypeLiterals.validationMessagesTypeClass == null
            ? ( ValidationMessagesTypeLiterals.validationMessagesTypeClass = ValidationMessagesTypeLiterals.classForName( "com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType" ) )
            : ValidationMessagesTypeLiterals.validationMessagesTypeClass ).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14" ).resolveHandle( "validationmessagestypeb57ctype" );
    
    /**
     * Gets array of all validation message elements
     */
    com.emc.documentum.xml.le.binding.dialog.ValidationMessageType[] getValidationMessageArray();
    
    /**
     * Gets ith validation message element
     */
    com.emc.documentum.xml.le.binding.dialog.ValidationMessageType getValidationMessageArray( int i );
    
    /**
     * Returns number of validation message elements
     */
    int sizeOfValidationMessageArray();
    
    /**
     * Sets array of all validation message elements
     */
    void setValidationMessageArray( com.emc.documentum.xml.le.binding.dialog.ValidationMessageType[] validationMessageArray );
    
    /**
     * Sets ith validation message element
     */
    void setValidationMessageArray( int i,
                            com.emc.documentum.xml.le.binding.dialog.ValidationMessageType validationMessage );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith validation message element
     */
    com.emc.documentum.xml.le.binding.dialog.ValidationMessageType insertNewValidationMessage( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last validation message element
     */
    com.emc.documentum.xml.le.binding.dialog.ValidationMessageType addNewValidationMessage();
    
    /**
     * Removes the ith validation message element
     */
    void removeValidationMessage( int i );
    
    /**
     * Creation and parsing for this content type. Every call passes ValidationMessagesType.type to
     * the context type loader, and the one-argument overloads pass null options, which selects the
     * defaults.
     */
    public static final class Factory
    {
        public static ValidationMessagesType newInstance()
        {
            // A new instance starts with zero validation message elements, so
            // sizeOfValidationMessageArray() returns 0.
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().newInstance( ValidationMessagesType.type, null );
        }
        
        public static ValidationMessagesType newInstance( final XmlOptions options )
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().newInstance( ValidationMessagesType.type, options );
        }
        
        /**
         * Parses the XML text in a string to a document object.
         */
        public static ValidationMessagesType parse( final String xmlAsString )
            throws XmlException
        {
            // XmlException signals input that is malformed or does not fit this type. Nothing is
            // returned in that case.
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ValidationMessagesType.type, null );
        }
        
        /**
         * Parses the XML text in a string to a document object.
         */
        public static ValidationMessagesType parse( final String xmlAsString, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ValidationMessagesType.type, options );
        }
        
        /**
         * Parses the XML from a file to a document object.
         */
        public static ValidationMessagesType parse( final java.io.File file )
            throws XmlException, IOException
        {
            // File reading can fail with IOException before the XML content is examined.
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( file, ValidationMessagesType.type, null );
        }
        
        /**
         * Parses the XML from a file to a document object.
         */
        public static ValidationMessagesType parse( final java.io.File file, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( file, ValidationMessagesType.type, options );
        }
        
        /**
         * Parses the XML from a URL to a document object.
         */
        public static ValidationMessagesType parse( final java.net.URL u )
            throws XmlException, IOException
        {
            // The URL is opened by the loader. Network or access failures become IOException.
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( u, ValidationMessagesType.type, null );
        }
        
        /**
         * Parses the XML from a URL to a document object.
         */
        public static ValidationMessagesType parse( final java.net.URL u, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( u, ValidationMessagesType.type, options );
        }
        
        /**
         * Parses the XML from an input stream to a document object.
         */
        public static ValidationMessagesType parse( final java.io.InputStream stream )
            throws XmlException, IOException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( stream, ValidationMessagesType.type, null );
        }
        
        /**
         * Parses the XML from an input stream to a document object.
         */
        public static ValidationMessagesType parse( final java.io.InputStream stream, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( stream, ValidationMessagesType.type, options );
        }
        
        /**
         * Parses the XML from a reader to a document object.
         */
        public static ValidationMessagesType parse( final java.io.Reader reader )
            throws XmlException, IOException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessagesType.type, null );
        }
        
        /**
         * Parses the XML from a reader to a document object.
         */
        public static ValidationMessagesType parse( final java.io.Reader reader, final XmlOptions options )
            throws XmlException, IOException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessagesType.type, options );
        }
        
        /**
         * Parses the XML from an XMLStreamReader (StAX) to a document object.
         */
        public static ValidationMessagesType parse( final javax.xml.stream.XMLStreamReader reader )
            throws XmlException
        {
            // The StAX source is read by the loader, and only XmlException is declared.
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessagesType.type, null );
        }
        
        /**
         * Parses the XML from an XMLStreamReader (StAX) to a document object.
         */
        public static ValidationMessagesType parse( final javax.xml.stream.XMLStreamReader reader, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( reader, ValidationMessagesType.type, options );
        }
        
        /**
         * Parses the XML from a DOM node to a document object.
         */
        public static ValidationMessagesType parse( final org.w3c.dom.Node node )
            throws XmlException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( node, ValidationMessagesType.type, null );
        }
        
        /**
         * Parses the XML from a DOM node to a document object.
         */
        public static ValidationMessagesType parse( final org.w3c.dom.Node node, final XmlOptions options )
            throws XmlException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( node, ValidationMessagesType.type, options );
        }
        
        /**
         * Parses the XML from an XMLInputStream (STX) to a document object.
         */
        public static ValidationMessagesType parse( final org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            // The library's own XMLInputStream, not StAX. Stream failures come back as
            // XMLStreamException.
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( xis, ValidationMessagesType.type, null );
        }
        
        /**
         * Parses the XML from an XMLInputStream (STX) to a document object.
         */
        public static ValidationMessagesType parse( final org.apache.xmlbeans.xml.stream.XMLInputStream xis, final XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return (ValidationMessagesType) XmlBeans.getContextTypeLoader().parse( xis, ValidationMessagesType.type, options );
        }
        
        /**
         * Validates events against this type as they are read through the returned stream, without
         * building a ValidationMessagesType object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( final org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ValidationMessagesType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( final org.apache.xmlbeans.xml.stream.XMLInputStream xis, final XmlOptions options )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ValidationMessagesType.type, options );
        }
        
        /**
         * Private constructor. Factory exists only for its static methods.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }
}
