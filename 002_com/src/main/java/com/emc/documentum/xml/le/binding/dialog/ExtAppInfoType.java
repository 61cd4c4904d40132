/*
 * Gives a typed Java view of XML content of the extAppInfoType schema type, which an
 * ExtAppInfoDocument returns for its root element. The interface declares no element or attribute
 * accessors, so callers reach its content through the generic XmlObject operations it inherits.
 * Its type constant is resolved through this interface's class loader, and every Factory method
 * passes it to the thread's context type loader to create, parse or validate content of this type.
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
 * An XML extAppInfoType.
 */
public interface ExtAppInfoType extends XmlObject
{
    /**
     * This is resolved once, on first initialization of the interface, from the named type system
     * through this interface's own class loader. The Factory methods read it on every call, so a
     * failure here leaves all of them unusable.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ExtAppInfoType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").
            resolveHandle("extappinfotype84a5type");
    
    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        public static ExtAppInfoType newInstance() {
          // An empty instance with the loader's default options; null in each one-argument
          // overload below means no options.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().newInstance( ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType newInstance( XmlOptions options ) {
          // The caller's options reach the loader unchanged; passing null matches the form without
          // options.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().newInstance( ExtAppInfoType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ExtAppInfoType parse( String xmlAsString ) throws XmlException {
          // The string must hold well-formed XML, otherwise XmlException is thrown; the result is
          // cast to this interface because the loader is asked for this type.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType parse( String xmlAsString, XmlOptions options ) throws XmlException {
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ExtAppInfoType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ExtAppInfoType parse( File file ) throws XmlException, IOException {
          // File access errors surface as IOException, separately from XmlException for bad
          // content.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( file, ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( file, ExtAppInfoType.type, options );
        }
        
        public static ExtAppInfoType parse( URL u ) throws XmlException, IOException {
          // Content comes from the URL, so reaching it can fail with IOException before parsing
          // starts.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( u, ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( u, ExtAppInfoType.type, options );
        }
        
        public static ExtAppInfoType parse( InputStream is ) throws XmlException, IOException {
          // The XML parser decodes the raw bytes, so the encoding comes from the document's own
          // declaration or byte order mark.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( is, ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( is, ExtAppInfoType.type, options );
        }
        
        public static ExtAppInfoType parse( Reader r ) throws XmlException, IOException {
          // The Reader already supplies decoded characters, so any encoding in the XML declaration
          // does not affect decoding.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( r, ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( r, ExtAppInfoType.type, options );
        }
        
        public static ExtAppInfoType parse( XMLStreamReader sr ) throws XmlException {
          // Pulls events from a StAX reader and, unlike the byte and file overloads, declares no
          // IOException.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( sr, ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( sr, ExtAppInfoType.type, options );
        }
        
        public static ExtAppInfoType parse( Node node ) throws XmlException {
          // Builds the object from an existing DOM node instead of from serialized text.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( node, ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType parse( Node node, XmlOptions options ) throws XmlException {
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( node, ExtAppInfoType.type, options );
        }
        
        public static ExtAppInfoType parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // The library's XMLStreamException can arise from the stream in addition to
          // XmlException.
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( xis, ExtAppInfoType.type, null );
        }
        
        public static ExtAppInfoType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (ExtAppInfoType) XmlBeans.getContextTypeLoader().parse( xis, ExtAppInfoType.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Gives back a wrapping stream whose passing events are checked against this type; no
          // parsed object is returned.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ExtAppInfoType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ExtAppInfoType.type, options );
        }
        
        /**
         * The private constructor, together with the final class, stops Factory from being
         * instantiated or subclassed.
         */
        private Factory() { } // No instance of this class allowed
    }
}
