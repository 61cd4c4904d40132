/*
 * Gives a typed Java view of an XML document whose one root element is extAppInfo, with get, set
 * and add-new access to that root as an ExtAppInfoType. The static type constant ties the
 * interface to a schema type found through the interface's own class loader. Every Factory method
 * passes that constant to the thread's context type loader, so creating, parsing and validating
 * streams all aim at the same document type. Callers get instances only through Factory, which
 * cannot itself be instantiated.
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

/**
 * A document containing one extAppInfo element.
 */
public interface ExtAppInfoDocument extends XmlObject
{
    /**
     * This is evaluated once, when the interface is first initialized: the type system is looked
     * up by name through the class loader that loaded this interface, and the handle then picks
     * the document type out of it. If either call throws, the interface fails to initialize, and
     * no Factory method can run, since each one reads this field.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ExtAppInfoDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").
            resolveHandle("extappinfo09bbdoctype");
    
    /**
     * Gets the "extAppInfo" element
     */
    ExtAppInfoType getExtAppInfo();
    
    /**
     * Sets the "extAppInfo" element
     */
    void setExtAppInfo( ExtAppInfoType extAppInfo );
    
    /**
     * Appends and returns a new empty "extAppInfo" element
     */
    ExtAppInfoType addNewExtAppInfo();
    
    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        public static ExtAppInfoDocument newInstance() {
          // Passing null means no options, so the loader uses its defaults; each one-argument
          // overload below does the same.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().newInstance( ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument newInstance( XmlOptions options ) {
          // Same as the form without options, except that the caller's options go to the loader
          // unchanged.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().newInstance( ExtAppInfoDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ExtAppInfoDocument parse( String xmlAsString ) throws XmlException {
          // The whole string is read as one XML document of this type; malformed text surfaces as
          // XmlException. The cast relies on the loader returning an object of the requested type.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument parse( String xmlAsString, XmlOptions options ) throws XmlException {
          // Passing null options here gives the same result as the one-argument form.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ExtAppInfoDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ExtAppInfoDocument parse( File file ) throws XmlException, IOException {
          // Reading the file can fail with IOException before any XML checks; XML problems surface
          // as XmlException.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( file, ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( file, ExtAppInfoDocument.type, options );
        }
        
        public static ExtAppInfoDocument parse( URL u ) throws XmlException, IOException {
          // The content is fetched from the URL, so network or access failures appear as
          // IOException.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( u, ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( u, ExtAppInfoDocument.type, options );
        }
        
        public static ExtAppInfoDocument parse( InputStream is ) throws XmlException, IOException {
          // Bytes are decoded by the XML parser, so the document's encoding declaration or byte
          // order mark decides how they are read.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( is, ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( is, ExtAppInfoDocument.type, options );
        }
        
        public static ExtAppInfoDocument parse( Reader r ) throws XmlException, IOException {
          // Characters from a Reader are already decoded, so the encoding named in the XML
          // declaration does not change how they are read.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( r, ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( r, ExtAppInfoDocument.type, options );
        }
        
        public static ExtAppInfoDocument parse( XMLStreamReader sr ) throws XmlException {
          // Builds the document from events pulled from a StAX reader; unlike the byte and file
          // overloads, it declares no IOException.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( sr, ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( sr, ExtAppInfoDocument.type, options );
        }
        
        public static ExtAppInfoDocument parse( Node node ) throws XmlException {
          // Builds the document from an existing DOM node instead of from serialized text.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( node, ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument parse( Node node, XmlOptions options ) throws XmlException {
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( node, ExtAppInfoDocument.type, options );
        }
        
        public static ExtAppInfoDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // These XMLInputStream overloads can also throw the library's own XMLStreamException
          // from the underlying stream.
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( xis, ExtAppInfoDocument.type, null );
        }
        
        public static ExtAppInfoDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (ExtAppInfoDocument) XmlBeans.getContextTypeLoader().parse( xis, ExtAppInfoDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Returns a wrapping stream, not a parsed document; events read through it are checked
          // against this document type as they pass.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ExtAppInfoDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ExtAppInfoDocument.type, options );
        }
        
        /**
         * A private constructor, together with the final class, makes Factory a holder of static
         * methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
