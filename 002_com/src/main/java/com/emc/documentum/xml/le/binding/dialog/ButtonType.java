/*
 * Binds the content of a button element to a typed Java view through XMLBeans, as a kind of
 * DialogItemType. The type field resolves the schema type once by loading this interface through
 * ButtonTypeClassLiterals and looking up its handle in the named compiled type system. Accessors
 * cover a prompt plus optional ext app info and dialog info. Factory methods pass the resolved
 * type to the context type loader to create or parse standalone instances.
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
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Extends DialogItemType, so a button value can be used wherever a dialog item is expected, along
 * with whatever that type declares.
 */
public interface ButtonType extends DialogItemType {

    /**
     * This runs once, when the interface is initialized; a class that cannot be found makes
     * initialization fail with NoClassDefFoundError, and every later use of ButtonType fails with
     * it.
     */
    SchemaType type = ((SchemaType) XmlBeans.typeSystemForClassLoader((ButtonTypeClassLiterals.classButtonType == null ? ButtonTypeClassLiterals.classButtonType = ButtonTypeClassLiterals.classForName("com.emc.documentum.xml.le.binding.dialog.ButtonType") : ButtonTypeClassLiterals.classButtonType)
                    .getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("buttontype6f49type"));

    /**
     * The prompt has no isSet or unset pair here, so once it is added this interface offers no way
     * to remove it, only to replace it.
     */
    PromptType getPrompt();

    void setPrompt(PromptType prompt);

    /**
     * Creates an empty prompt child and returns it for the caller to fill in.
     */
    PromptType addNewPrompt();

    ExtAppInfoType getExtAppInfo();

    /**
     * Reports whether ext app info is present; use it before getExtAppInfo when the element may be
     * missing.
     */
    boolean isSetExtAppInfo();

    void setExtAppInfo(ExtAppInfoType extAppInfo);

    /**
     * Creates and attaches a fresh ext app info child and returns it; unsetExtAppInfo removes it
     * again.
     */
    ExtAppInfoType addNewExtAppInfo();

    void unsetExtAppInfo();

    DialogInfoType getDialogInfo();

    /**
     * Dialog info is optional, the same as ext app info: test with isSetDialogInfo, and remove
     * with unsetDialogInfo.
     */
    boolean isSetDialogInfo();

    void setDialogInfo(DialogInfoType dialogInfo);

    /**
     * Creates an empty dialog info child and returns it ready to fill.
     */
    DialogInfoType addNewDialogInfo();

    void unsetDialogInfo();

    /**
     * Creates or parses a bare button type value. Each one-argument overload passes null options,
     * which leaves the defaults in place.
     */
    public final static class Factory {
        public static ButtonType newInstance() {
            // Makes a new instance of this type through the current thread's context type loader;
            // since the requested type is ButtonType.type, the cast matches.
            return (ButtonType) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        public static ButtonType newInstance(XmlOptions options) {
            return (ButtonType) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Reads the whole string as XML of this type; malformed content ends in XmlException.
         */
        public static ButtonType parse(String xmlAsString) throws XmlException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static ButtonType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * File, URL, stream and reader sources are read by the loader itself, so IOException is
         * declared as well as XmlException.
         */
        public static ButtonType parse(File file) throws XmlException, IOException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static ButtonType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static ButtonType parse(URL url) throws XmlException, IOException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(url, type, null);
        }

        public static ButtonType parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(url, type, options);
        }

        public static ButtonType parse(InputStream file) throws XmlException, IOException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static ButtonType parse(InputStream file, XmlOptions options) throws XmlException, IOException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static ButtonType parse(Reader reader) throws XmlException, IOException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(reader, type, null);
        }

        public static ButtonType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(reader, type, options);
        }

        /**
         * A StAX reader is already open, so this form declares only XmlException.
         */
        public static ButtonType parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, null);
        }

        public static ButtonType parse(XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, options);
        }

        /**
         * Takes an existing DOM node as the source instead of serialized text.
         */
        public static ButtonType parse(Node node) throws XmlException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        public static ButtonType parse(Node node, XmlOptions options) throws XmlException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        /**
         * Works with the XMLBeans stream classes, so its stream errors use that package's
         * XMLStreamException.
         */
        public static ButtonType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, null);
        }

        public static ButtonType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException,
                XMLStreamException {
            return (ButtonType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, options);
        }

        /**
         * Wraps the incoming stream so its events are checked against ButtonType.type as they are
         * read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ButtonType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ButtonType.type,
                    options);
        }

        /**
         * Factory only holds static methods, so its constructor stays private.
         */
        private Factory() {
        }
    }
}
