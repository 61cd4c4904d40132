/*
 * Gives a typed Java view of an XML document whose one root element is fillin, with get, set and
 * add-new access to that root as a FillinType. The type constant links the interface to its schema
 * type through the interface's own class loader. Every Factory method passes that constant to the
 * thread's context type loader, so each way of creating, parsing or validating targets this
 * document type. All instances come from Factory, whose constructor is private.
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
 * A document containing one fillin element.
 */
public interface FillinDocument extends XmlObject
{
    /**
     * This is evaluated once, when the interface is first initialized: the type system is found by
     * name through this interface's class loader, and the handle picks out the document type. Each
     * Factory method reads this field, so if either call throws during initialization, none of
     * them can be used.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(FillinDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").
            resolveHandle("fillin2c15doctype");
    
    /**
     * Gets the "fillin" element
     */
    FillinType getFillin();
    
    /**
     * Sets the "fillin" element
     */
    void setFillin( FillinType fillin );
    
    /**
     * Appends and returns a new empty "fillin" element
     */
    FillinType addNewFillin();
    
    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        public static FillinDocument newInstance() {
          // Null options tell the loader to use its defaults; every one-argument overload below
          // passes null the same way.
          return (FillinDocument) XmlBeans.getContextTypeLoader().newInstance( FillinDocument.type, null );
        }
        
        public static FillinDocument newInstance( XmlOptions options ) {
          // The options go to the loader unchanged; null here behaves like the form without
          // options.
          return (FillinDocument) XmlBeans.getContextTypeLoader().newInstance( FillinDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static FillinDocument parse( String xmlAsString ) throws XmlException {
          // The string must hold one well-formed document of this type; otherwise XmlException is
          // thrown. The cast depends on the loader returning the requested type.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, FillinDocument.type, null );
        }
        
        public static FillinDocument parse( String xmlAsString, XmlOptions options ) throws XmlException {
          // This overload differs from the one-argument form only in handing the caller's options
          // to the loader.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, FillinDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static FillinDocument parse( File file ) throws XmlException, IOException {
          // Failures to read the file surface as IOException, while bad XML surfaces as
          // XmlException.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( file, FillinDocument.type, null );
        }
        
        public static FillinDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( file, FillinDocument.type, options );
        }
        
        public static FillinDocument parse( URL u ) throws XmlException, IOException {
          // The document is fetched from the URL, so connection or access failures appear as
          // IOException.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( u, FillinDocument.type, null );
        }
        
        public static FillinDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( u, FillinDocument.type, options );
        }
        
        public static FillinDocument parse( InputStream is ) throws XmlException, IOException {
          // Raw bytes are decoded by the XML parser, so the document's encoding declaration or
          // byte order mark controls decoding.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( is, FillinDocument.type, null );
        }
        
        public static FillinDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( is, FillinDocument.type, options );
        }
        
        public static FillinDocument parse( Reader r ) throws XmlException, IOException {
          // A Reader supplies characters that are already decoded, so the declared XML encoding
          // does not change how they are read.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( r, FillinDocument.type, null );
        }
        
        public static FillinDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( r, FillinDocument.type, options );
        }
        
        public static FillinDocument parse( XMLStreamReader sr ) throws XmlException {
          // Events are pulled from a StAX reader; this path declares no IOException, unlike the
          // byte and file overloads.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( sr, FillinDocument.type, null );
        }
        
        public static FillinDocument parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( sr, FillinDocument.type, options );
        }
        
        public static FillinDocument parse( Node node ) throws XmlException {
          // Builds the document from an existing DOM node instead of from text.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( node, FillinDocument.type, null );
        }
        
        public static FillinDocument parse( Node node, XmlOptions options ) throws XmlException {
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( node, FillinDocument.type, options );
        }
        
        public static FillinDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // On top of XmlException, the library's own XMLStreamException can arise from reading
          // the stream.
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( xis, FillinDocument.type, null );
        }
        
        public static FillinDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (FillinDocument) XmlBeans.getContextTypeLoader().parse( xis, FillinDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Returns a wrapping stream rather than a document; events read through it are checked
          // against this document type.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, FillinDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, FillinDocument.type, options );
        }
        
        /**
         * Making the constructor private keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
