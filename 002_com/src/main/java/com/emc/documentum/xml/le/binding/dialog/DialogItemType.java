/*
 * Binds one XML Schema type through XmlBeans and exposes three values: an optional
 * validation-messages child, an id and an optional enabled flag. Each value has accessor groups
 * that follow the XmlBeans conventions. The static type field resolves the schema type once, at
 * interface initialization, from the same type system that the other bindings in this package use.
 * The Factory methods hand that type to the context type loader to create, parse or validate
 * instances.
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

public interface DialogItemType extends XmlObject
{
    /**
     * Runs once, during interface initialization. The Class object is taken from the helper's
     * cache, or looked up by name and then cached. Its loader is searched for the type system that
     * DialogInfoType and DialogType also use, and resolveHandle selects this type from that
     * system.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((DialogItemTypeHelper.dialogItemTypeClass
            == null
            ? (DialogItemTypeHelper.dialogItemTypeClass = DialogItemTypeHelper.classForName("com.emc.documentum.xml.le.binding.dialog.DialogItemType"))
            : DialogItemTypeHelper.dialogItemTypeClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14")
            .resolveHandle("dialogitemtype2e12type");
    
    /**
     * Validation messages form an optional child. isSet reports whether the child is present,
     * addNew creates and attaches an empty child and returns it for filling in, and unset removes
     * it.
     */
    ValidationMessagesType getValidationMessages();
    boolean isSetValidationMessages();
    void setValidationMessages(ValidationMessagesType validationmessagestype);
    ValidationMessagesType addNewValidationMessages();
    void unsetValidationMessages();
    
    /**
     * The plain forms work with a Java string, and the x-prefixed forms work with the XmlID schema
     * value. No isSet or unset is offered, so callers of this interface can change the id but
     * cannot remove it.
     */
    java.lang.String getId();
    org.apache.xmlbeans.XmlID xgetId();
    void setId(java.lang.String string);
    void xsetId(org.apache.xmlbeans.XmlID xmlid);
    
    /**
     * The flag is optional, and getEnabled returns a plain boolean that cannot express absence, so
     * use isSetEnabled to tell a missing flag from one that is set to false.
     */
    boolean getEnabled();
    org.apache.xmlbeans.XmlBoolean xgetEnabled();
    boolean isSetEnabled();
    void setEnabled(boolean bool);
    void xsetEnabled(org.apache.xmlbeans.XmlBoolean xmlboolean);
    void unsetEnabled();
    
    /**
     * Each method delegates to the context type loader with this interface's type and casts the
     * result; the overloads without options pass null, which leaves the loader's defaults in
     * effect.
     */
    public static final class Factory
    {
        public static DialogItemType newInstance() {
          return (DialogItemType) XmlBeans.getContextTypeLoader().newInstance( DialogItemType.type, null );
        }
        
        public static DialogItemType newInstance(XmlOptions options) {
          return (DialogItemType) XmlBeans.getContextTypeLoader().newInstance( DialogItemType.type, options );
        }
        public static DialogItemType parse(java.lang.String xmlAsString) throws XmlException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DialogItemType.type, null );
        }
        public static DialogItemType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DialogItemType.type, options );
        }
        /**
         * File and URL sources report read failures as IOException and malformed XML as
         * XmlException.
         */
        public static DialogItemType parse(File file) throws XmlException, IOException{
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( file, DialogItemType.type, null );
        }
        public static DialogItemType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( file, DialogItemType.type, options );
        }
        public static DialogItemType parse(URL url) throws XmlException, IOException{
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( url, DialogItemType.type, null );
        }
        public static DialogItemType parse(URL url, XmlOptions options) throws XmlException, IOException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( url, DialogItemType.type, options );
        }
        public static DialogItemType parse(java.io.InputStream inputStream) throws XmlException, IOException{
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( inputStream, DialogItemType.type, null );
        }
        public static DialogItemType parse(java.io.InputStream inputStream, XmlOptions options) throws XmlException, IOException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( inputStream, DialogItemType.type, options );
        }
        public static DialogItemType parse(java.io.Reader reader) throws XmlException, IOException{
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( reader, DialogItemType.type, null );
        }
        public static DialogItemType parse(java.io.Reader reader, XmlOptions options) throws XmlException, IOException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( reader, DialogItemType.type, options );
        }
        /**
         * Takes a standard javax.xml.stream reader, unlike the XMLInputStream overloads below,
         * which use the XmlBeans stream API and its own XMLStreamException.
         */
        public static DialogItemType parse(javax.xml.stream.XMLStreamReader xmlStreamReader) throws XmlException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader, DialogItemType.type, null );
        }
        public static DialogItemType parse(javax.xml.stream.XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader, DialogItemType.type, options );
        }
        public static DialogItemType parse(Node node) throws XmlException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( node, DialogItemType.type, null );
        }
        public static DialogItemType parse(Node node, XmlOptions options) throws XmlException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( node, DialogItemType.type, options );
        }
        
        public static DialogItemType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( xmlInputStream, DialogItemType.type, null );
        }
        
        public static DialogItemType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
          return (DialogItemType) XmlBeans.getContextTypeLoader().parse( xmlInputStream, DialogItemType.type, options );
        }
        
        /**
         * Wraps the stream so that its events are validated against type while they are read; no
         * instance is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xmlInputStream, DialogItemType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xmlInputStream, DialogItemType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
