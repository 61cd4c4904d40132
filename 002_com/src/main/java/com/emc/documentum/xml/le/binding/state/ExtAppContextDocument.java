/*
 * Binds an XML document whose root is one ext-app-context element, with content of type
 * ExtAppContextType, to a typed XmlBeans interface. The static type field is resolved when the
 * interface initializes: ExtAppContextDocumentLoader supplies and caches the Class object, whose
 * class loader is used to find a named compiled type system, and resolveHandle picks out this
 * document type. Each static Factory method passes that type, together with the caller's input and
 * options, to the current thread's context type loader, which does the creating, parsing or
 * validating. The getter, setter and addNew method act on the single root element.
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

/**
 * An XML document type.
 * Java type: com.emc.documentum.xml.le.binding.state.ExtAppContextDocument
 */
public interface ExtAppContextDocument extends XmlObject
{
    /**
     * A document containing one ext-app-context element.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((ExtAppContextDocumentLoader.extAppContextDocumentClass == null
            ? (ExtAppContextDocumentLoader.extAppContextDocumentClass = ExtAppContextDocumentLoader.loadClass("com.emc.documentum.xml.le.binding.state.ExtAppContextDocument"))
            : ExtAppContextDocumentLoader.extAppContextDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("extappcontextbb2fdoctype");
    
    /**
     * Gets the "ext-app-context" element
     */
    com.emc.documentum.xml.le.binding.state.ExtAppContextType getExtAppContext();
    
    /**
     * Sets the "ext-app-context" element
     */
    void setExtAppContext(com.emc.documentum.xml.le.binding.state.ExtAppContextType extAppContext);
    
    /**
     * Appends and returns a new empty "ext-app-context" element
     */
    com.emc.documentum.xml.le.binding.state.ExtAppContextType addNewExtAppContext();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Starts an empty document with default options; build its root with addNewExtAppContext
         * or supply one with setExtAppContext.
         */
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument newInstance() {
          // The loader returns an XmlObject, cast here to this interface; the cast succeeds only
          // when that object implements it.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        /**
         * Options go to the loader untouched; null gives the same result as the no-argument form.
         */
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument newInstance( XmlOptions options ) {
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( String xmlAsString )
            throws XmlException
        {
          // Parses the string as a complete XML document of this type; text that cannot be parsed
          // raises XmlException, the only checked exception declared.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( File file )
            throws XmlException, IOException
        {
          // Two failure paths: IOException when the file cannot be read and XmlException when its
          // content does not parse.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( URL u )
            throws XmlException, IOException
        {
          // The URL is opened and read by the loader, so fetch errors reach the caller as
          // IOException.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( InputStream is )
            throws XmlException, IOException
        {
          // Takes bytes, leaving character decoding to the XML parser; prefer the Reader overload
          // when the text is already decoded.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
          // Same byte input, plus options handed to the loader with it; null matches the
          // one-argument form.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( Reader r )
            throws XmlException, IOException
        {
          // Takes characters already decoded by the Reader, so only parsing and binding remain for
          // the loader.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( XMLStreamReader sr )
            throws XmlException
        {
          // Reads from a StAX reader; with only XmlException declared, any other failure can only
          // reach the caller unchecked.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( Node node )
            throws XmlException
        {
          // Binds a DOM node already in memory; no IOException is declared for this overload.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
          // Uses the XmlBeans streaming interface; XMLStreamException here is the
          // org.apache.xmlbeans.xml.stream type, not the javax.xml.stream one.
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.ExtAppContextDocument parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.ExtAppContextDocument) XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        /**
         * Builds no document; the returned stream carries the same events and validates them
         * against this document type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
          { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, null ); }
        
        /**
         * Forwards options to the loader; null matches the one-argument form.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
          { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.state.ExtAppContextDocument.type, options ); }
        
        /**
         * Private so Factory stays a holder of static methods and is never instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
