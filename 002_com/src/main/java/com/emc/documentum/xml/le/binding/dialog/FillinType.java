/*
 * Declares the typed XML view of a FillinType dialog item: a prompt, an ordered list of buttons, a
 * text value, and optional Mandatory and FieldSize settings added to what DialogItemType offers.
 * The static type handle is resolved once. Every Factory method passes it to the current thread's
 * context type loader, so each created or parsed instance targets the same schema type. The
 * x-prefixed accessors read and write the raw XmlBoolean, XmlString and XmlInteger values rather
 * than Java ones.
 */
package com.emc.documentum.xml.le.binding.dialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML schema-instance element of type 'FillinType'.
 */
public interface FillinType extends DialogItemType {
    /**
     * Resolved when the interface is first initialized. The ternary loads this interface by name
     * only while cachedClass is still null, and reuses the cached class afterwards. That class's
     * loader locates the named schema type system, and resolveHandle returns the SchemaType used
     * by every Factory call. If loading fails, the NoClassDefFoundError aborts initialization of
     * the interface.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((FillinTypeClassLookup.cachedClass == null ? (FillinTypeClassLookup.cachedClass = FillinTypeClassLookup.lookupClass("com.emc.documentum.xml.le.binding.dialog.FillinType")) : FillinTypeClassLookup.cachedClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("fillintype71fftype");

    /**
     * The prompt has no isSet or unset pair, so unlike Mandatory it can be neither tested for nor
     * removed here. addNewPrompt creates the child and returns it for filling in.
     */
    PromptType getPrompt();

    void setPrompt(PromptType prompt);

    PromptType addNewPrompt();

    /**
     * Buttons form a zero-based ordered list. The indexed get and set accept positions below
     * sizeOfButtonArray(), and the array setter replaces the whole list.
     */
    ButtonType[] getButtonArray();

    ButtonType getButtonArray(int i);

    int sizeOfButtonArray();

    void setButtonArray(ButtonType[] buttonTypeArray);

    void setButtonArray(int i, ButtonType buttonType);

    /**
     * Inserts an empty button at position i and shifts later ones up. With three buttons,
     * insertNewButton(1) moves the old second button to index 2, whereas addNewButton appends at
     * the end.
     */
    ButtonType insertNewButton(int i);

    ButtonType addNewButton();

    void removeButton(int i);

    /**
     * Mandatory is optional. isSetMandatory reports its presence and unsetMandatory removes it,
     * while either setter makes it present.
     */
    boolean getMandatory();

    XmlBoolean xgetMandatory();

    boolean isSetMandatory();

    void setMandatory(boolean mandatory);

    void xsetMandatory(XmlBoolean mandatory);

    void unsetMandatory();

    String getValue();

    XmlString xgetValue();

    void setValue(String value);

    void xsetValue(XmlString xmlstring);

    /**
     * Held as BigInteger, so the Java accessor imposes no int or long bound. It can be tested and
     * removed like Mandatory.
     */
    BigInteger getFieldSize();

    XmlInteger xgetFieldSize();

    boolean isSetFieldSize();

    void setFieldSize(BigInteger bigInt);

    void xsetFieldSize(XmlInteger xmlInt);

    void unsetFieldSize();

    /**
     * Every method delegates to XmlBeans.getContextTypeLoader() with FillinType.type, which is
     * what makes the cast to FillinType line up with the created object.
     */
    final class Factory {
        /**
         * The overloads without options pass null, which leaves the loader's defaults in effect.
         */
        public static FillinType newInstance() {
            return (FillinType) XmlBeans.getContextTypeLoader().newInstance(FillinType.type, null);
        }

        public static FillinType newInstance(XmlOptions options) {
            return (FillinType) XmlBeans.getContextTypeLoader().newInstance(FillinType.type, options);
        }

        /**
         * The parse overloads differ only in input source. Bad XML raises XmlException. File, URL,
         * InputStream and Reader sources can also raise IOException, and XMLInputStream sources
         * can raise XMLStreamException.
         */
        public static FillinType parse(String xmlAsString) throws XmlException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(xmlAsString, FillinType.type, null);
        }

        public static FillinType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(xmlAsString, FillinType.type, options);
        }

        public static FillinType parse(File file) throws XmlException, IOException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(file, FillinType.type, null);
        }

        public static FillinType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(file, FillinType.type, options);
        }

        public static FillinType parse(URL u) throws XmlException, IOException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(u, FillinType.type, null);
        }

        public static FillinType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(u, FillinType.type, options);
        }

        public static FillinType parse(InputStream is) throws XmlException, IOException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(is, FillinType.type, null);
        }

        public static FillinType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(is, FillinType.type, options);
        }

        public static FillinType parse(Reader r) throws XmlException, IOException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(r, FillinType.type, null);
        }

        public static FillinType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(r, FillinType.type, options);
        }

        public static FillinType parse(XMLStreamReader sr) throws XmlException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(sr, FillinType.type, null);
        }

        public static FillinType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(sr, FillinType.type, options);
        }

        public static FillinType parse(Node node) throws XmlException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(node, FillinType.type, null);
        }

        public static FillinType parse(Node node, XmlOptions options) throws XmlException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(node, FillinType.type, options);
        }

        public static FillinType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(xis, FillinType.type, null);
        }

        public static FillinType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (FillinType) XmlBeans.getContextTypeLoader().parse(xis, FillinType.type, options);
        }

        /**
         * Returns a stream whose events are checked against FillinType.type as they are read,
         * instead of building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, FillinType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, FillinType.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
