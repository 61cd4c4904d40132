/*
 * Binds the complex type used for the dialog-context element: a ContextType extension that holds
 * one dialog child bound as DialogType. The type field resolves the schema type from the same
 * named type system as DialogContextDocument, through the Class cached in DialogContextTypeLoader.
 * The Factory methods pass that type, with the caller's input and options, to the current thread's
 * context type loader, which creates, parses or validates instances. DialogContextDocument's
 * getDialogContext, setDialogContext and addNewDialogContext exchange values of this type.
 */
package com.emc.documentum.xml.le.binding.state;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.w3c.dom.Node;

/**
 * Members of ContextType are inherited here; the three methods below add access to a single dialog
 * child of the DialogType binding.
 */
public interface DialogContextType extends com.emc.documentum.xml.le.binding.state.ContextType
{
    /**
     * Resolved once, at interface initialization: the Class object from DialogContextTypeLoader,
     * loaded by name on first use, provides the class loader through which the named type system
     * is found and this type's handle is resolved.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((DialogContextTypeLoader.dialogContextTypeClass == null
            ? (DialogContextTypeLoader.dialogContextTypeClass = DialogContextTypeLoader.loadClass("com.emc.documentum.xml.le.binding.state.DialogContextType"))
            : DialogContextTypeLoader.dialogContextTypeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialogcontexttypeabadtype");
    
    /**
     * Returns the dialog child as a DialogType binding, or null when no such element is present.
     */
    com.emc.documentum.xml.le.binding.dialog.DialogType getDialog();
    
    /**
     * Sets the dialog child from a DialogType the caller already holds; use addNewDialog instead
     * to build one in place.
     */
    void setDialog(com.emc.documentum.xml.le.binding.dialog.DialogType dialog);
    
    /**
     * Appends a new, empty dialog element and returns its binding, ready for the caller to fill
     * in.
     */
    com.emc.documentum.xml.le.binding.dialog.DialogType addNewDialog();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an instance of the complex type itself rather than a document with a
         * dialog-context root; default options apply.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextType newInstance() {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        /**
         * Same as the no-argument form but forwards options to the loader; null options match it
         * exactly.
         */
        public static com.emc.documentum.xml.le.binding.state.DialogContextType newInstance( XmlOptions options ) {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.lang.String xmlAsString )
            throws org.apache.xmlbeans.XmlException
        {
          // Parses the string as XML and binds the content to DialogContextType; text that does
          // not parse raises XmlException.
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.lang.String xmlAsString, XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.io.File file )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads the file through the loader; IOException covers read failures and XmlException
          // covers content that does not parse.
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.io.File file, XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.net.URL u )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // The loader opens the URL itself, so connection and read errors surface here as
          // IOException.
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.net.URL u, XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.io.InputStream is )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Byte input: character decoding is left to the XML parser, unlike the Reader overloads
          // below.
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.io.InputStream is, XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.io.Reader r )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Character input that the Reader has already decoded; only parsing and binding happen
          // here.
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( java.io.Reader r, XmlOptions options )
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( XMLStreamReader sr )
            throws org.apache.xmlbeans.XmlException
        {
          // Binds content read from a StAX reader; only XmlException is declared, so any other
          // failure must be unchecked.
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( XMLStreamReader sr, XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( Node node )
            throws org.apache.xmlbeans.XmlException
        {
          // Binds an existing DOM node rather than text, so no IOException is declared.
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( Node node, XmlOptions options )
            throws org.apache.xmlbeans.XmlException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Uses the XmlBeans XMLInputStream, whose XMLStreamException is the
          // org.apache.xmlbeans.xml.stream class, not the javax.xml.stream one.
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static com.emc.documentum.xml.le.binding.state.DialogContextType parse( XMLInputStream xis, XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.emc.documentum.xml.le.binding.state.DialogContextType) XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        /**
         * Returns a stream over the same events that validates them against DialogContextType as
         * they are read, without building an instance.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.state.DialogContextType.type, null ); }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.state.DialogContextType.type, options ); }
        
        /**
         * Private: Factory only holds static methods and is never instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
