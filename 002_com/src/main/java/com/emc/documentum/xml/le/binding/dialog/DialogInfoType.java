/*
 * Binds one XML Schema type through XmlBeans. The interface adds no element or attribute accessors
 * of its own, so its content is read and changed through the inherited XmlObject methods. The
 * static type field resolves the schema type once, while the interface is initialized. It uses the
 * class loader that loaded this interface, and the helper class caches that Class object. Every
 * Factory method then passes that type to the context type loader, which builds an empty instance,
 * parses a source, or wraps a stream for validation.
 */
package com.emc.documentum.xml.le.binding.dialog;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface DialogInfoType extends XmlObject
{
    /**
     * Interface fields are implicitly public, static and final, so this expression runs once,
     * during interface initialization. The Class object comes from the helper's cache or, on first
     * use, from a by-name lookup that is then stored in that cache. Its class loader is the one
     * searched for the named type system, and resolveHandle then picks this type out of that
     * system by its handle. A NoClassDefFoundError from the helper propagates unchanged, while a
     * non-Error exception thrown here reaches callers wrapped in ExceptionInInitializerError.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((DialogInfoTypeHelper.dialogInfoTypeClass
            == null
            ? (DialogInfoTypeHelper.dialogInfoTypeClass = DialogInfoTypeHelper.classForName("com.emc.documentum.xml.le.binding.dialog.DialogInfoType"))
            : DialogInfoTypeHelper.dialogInfoTypeClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14")
            .resolveHandle("dialoginfotype55adtype");
    
    /**
     * Each method here casts whatever the context type loader returns to this interface, relying
     * on the loader to produce an instance of type.
     */
    public static final class Factory
    {
        /**
         * Creates a new, empty instance of type; passing null options leaves the loader's defaults
         * in effect.
         */
        public static DialogInfoType newInstance() {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().newInstance( DialogInfoType.type, null );
        }
        
        public static DialogInfoType newInstance(XmlOptions options) {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().newInstance( DialogInfoType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static DialogInfoType parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string as one XML document; malformed text surfaces as XmlException.
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DialogInfoType.type, null );
        }
        
        /**
         * Same as the one-argument form, except that the given options go straight to the loader
         * in place of null.
         */
        public static DialogInfoType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DialogInfoType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static DialogInfoType parse(File file) throws XmlException, IOException{
          // A failure to read the file surfaces as IOException, and bad XML surfaces as
          // XmlException.
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( file, DialogInfoType.type, null );
        }
        
        public static DialogInfoType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( file, DialogInfoType.type, options );
        }
        
        /** @param url the URL from which to load an xml document */
        public static DialogInfoType parse(URL url) throws XmlException, IOException{
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( url, DialogInfoType.type, null );
        }
        
        public static DialogInfoType parse(URL url, XmlOptions options) throws XmlException, IOException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( url, DialogInfoType.type, options );
        }
        
        /** @param inputStream the inputstream from which to load an xml document */
        public static DialogInfoType parse(java.io.InputStream inputStream) throws XmlException, IOException{
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( inputStream, DialogInfoType.type, null );
        }
        
        public static DialogInfoType parse(java.io.InputStream inputStream, XmlOptions options) throws XmlException, IOException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( inputStream, DialogInfoType.type, options );
        }
        
        /** @param reader the reader from which to load an xml document */
        public static DialogInfoType parse(java.io.Reader reader) throws XmlException, IOException{
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( reader, DialogInfoType.type, null );
        }
        
        public static DialogInfoType parse(java.io.Reader reader, XmlOptions options) throws XmlException, IOException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( reader, DialogInfoType.type, options );
        }
        
        /** @param xmlStreamReader the XMLStreamReader from which to load an xml document */
        public static DialogInfoType parse(javax.xml.stream.XMLStreamReader xmlStreamReader) throws XmlException {
          // Takes a standard javax.xml.stream reader, which is a different type from the XmlBeans
          // XMLInputStream used by the overloads below.
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader, DialogInfoType.type, null );
        }
        
        public static DialogInfoType parse(javax.xml.stream.XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader, DialogInfoType.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static DialogInfoType parse(Node node) throws XmlException {
          // Builds the instance from an existing DOM node instead of from text.
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( node, DialogInfoType.type, null );
        }
        
        public static DialogInfoType parse(Node node, XmlOptions options) throws XmlException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( node, DialogInfoType.type, options );
        }
        
        /**
         * Uses the XmlBeans stream API from org.apache.xmlbeans.xml.stream; the XMLStreamException
         * it declares comes from that package, not from javax.xml.stream.
         */
        public static DialogInfoType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( xmlInputStream, DialogInfoType.type, null );
        }
        
        public static DialogInfoType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
          return (DialogInfoType) XmlBeans.getContextTypeLoader().parse( xmlInputStream, DialogInfoType.type, options );
        }
        
        /**
         * Returns a stream, not an instance: the events of the given stream are checked against
         * type as they are read, so callers consume the result instead of receiving a parsed
         * object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xmlInputStream, DialogInfoType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xmlInputStream, DialogInfoType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
