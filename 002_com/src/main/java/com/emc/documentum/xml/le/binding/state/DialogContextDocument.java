/*
 * Binds an XML document whose root is one dialog-context element to a typed XmlBeans interface.
 * The static type field is resolved once, when the interface initializes: the Class object cached
 * in DialogContextDocumentLoader supplies a class loader, a compiled type system is looked up
 * through it by name, and resolveHandle picks out the document type. Every static method of
 * Factory hands that type, with the caller's input and options, to the current thread's context
 * type loader, which creates, parses or validates the document. The getter, setter and addNew
 * method work on the single root element, whose content is a DialogContextType.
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
 * Java type: com.emc.documentum.xml.le.binding.state.DialogContextDocument
 */
public interface DialogContextDocument extends XmlObject
{
    /**
     * A document containing one dialog-context element.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((DialogContextDocumentLoader.dialogContextDocumentClass == null
            ? (DialogContextDocumentLoader.dialogContextDocumentClass = DialogContextDocumentLoader.loadClass("com.emc.documentum.xml.le.binding.state.DialogContextDocument"))
            : DialogContextDocumentLoader.dialogContextDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialogcontext2e37doctype");
    
    /**
     * Gets the "dialog-context" element
     */
    com.emc.documentum.xml.le.binding.state.DialogContextType getDialogContext();
    
    /**
     * Sets the "dialog-context" element
     */
    void setDialogContext(com.emc.documentum.xml.le.binding.state.DialogContextType dialogContext);
    
    /**
     * Appends and returns a new empty "dialog-context" element
     */
    com.emc.documentum.xml.le.binding.state.DialogContextType addNewDialogContext();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with default options; it has no dialog-context root yet, so
         * call addNewDialogContext or setDialogContext before reading content.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument newInstance() {
          // Passing null as options means the loader's defaults apply; the cast to this interface
          // succeeds only if the loader returns an object that implements it.
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        /**
         * Forwards options unchanged to the loader; this method neither reads nor checks them, and
         * null behaves like the no-argument overload.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument newInstance( XmlOptions options ) {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( String xmlAsString )
            throws XmlException
        {
          // Parses the whole string as XML and binds it to the document type; text that does not
          // parse surfaces as XmlException, the only checked exception this overload declares.
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( File file )
            throws XmlException, IOException
        {
          // A missing or unreadable file raises IOException, while content that fails to parse
          // raises XmlException; callers must handle both.
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /**
         * The loader itself opens and reads the URL, so network or protocol failures show up as
         * IOException from this call.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( URL u )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /**
         * Reads raw bytes from the stream, leaving character decoding to the XML parser; use the
         * Reader overload when the text is already decoded.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( InputStream is )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        /**
         * Options travel to the loader together with the stream; passing null gives the same
         * result as the one-argument overload.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /**
         * Reads characters that the Reader has already decoded, so byte decoding is not part of
         * this parse.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( Reader r )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /**
         * Builds the document from a StAX reader; since only XmlException is declared, any other
         * failure reaching the caller must be unchecked.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( XMLStreamReader sr )
            throws XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /**
         * Binds an existing DOM node instead of reading text; as with the StAX overloads,
         * IOException is not declared.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( Node node )
            throws XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /**
         * Takes the XmlBeans XMLInputStream, whose XMLStreamException comes from
         * org.apache.xmlbeans.xml.stream and is a different class from the javax.xml.stream
         * exception of the same name.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextDocument parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextDocument) XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /**
         * Does not build a document: it returns a stream over the same events that validates them
         * against the document type as they are consumed.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
          { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, null ); }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
          { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.state.DialogContextDocument.type, options ); }
        
        /**
         * Private constructor: no Factory object can be created, so its methods are only reached
         * statically.
         */
        private Factory() { } // No instance of this class allowed
    }
}
