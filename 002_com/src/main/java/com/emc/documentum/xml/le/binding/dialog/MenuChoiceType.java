/*
 * Declares the typed XML view of a MenuChoiceType dialog item. It has the same prompt and ordered
 * button list as FillinType, plus optional ExtAppInfo and DialogInfo children and optional Default
 * and Selected flags. The static type handle is looked up once through this interface's own class
 * loader. Every Factory method passes it to the context type loader, so all instances share one
 * schema type. Optional parts follow one pattern: isSet tests presence, set or addNew makes the
 * part present, and unset removes it.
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
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML schema-instance element of type 'MenuChoiceType'.
 */
public interface MenuChoiceType extends DialogItemType {
    /**
     * Evaluated when the interface is initialized. MenuChoiceTypeClassLookup loads this interface
     * by name only on the first read while cachedClass is null, and afterwards the stored class is
     * reused. That class's loader picks the schema type system, from which resolveHandle returns
     * this type. A missing class ends in NoClassDefFoundError, which aborts initialization and
     * with it every Factory method.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((MenuChoiceTypeClassLookup.cachedClass == null ? (MenuChoiceTypeClassLookup.cachedClass = MenuChoiceTypeClassLookup.lookupClass("com.emc.documentum.xml.le.binding.dialog.MenuChoiceType")) : MenuChoiceTypeClassLookup.cachedClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("menuchoicetype8377type");

    /**
     * The prompt lacks isSet and unset, so it cannot be tested for or removed here, unlike
     * ExtAppInfo and DialogInfo. addNewPrompt returns a freshly created prompt child.
     */
    PromptType getPrompt();

    void setPrompt(PromptType prompt);

    PromptType addNewPrompt();

    /**
     * The button list is zero-based. Indexed access covers positions below sizeOfButtonArray(),
     * while the array setter swaps in an entire new list.
     */
    ButtonType[] getButtonArray();

    ButtonType getButtonArray(int i);

    int sizeOfButtonArray();

    void setButtonArray(ButtonType[] buttonTypeArray);

    void setButtonArray(int i, ButtonType buttonType);

    /**
     * Inserts an empty button at index i, pushing later buttons up. For buttons at 0..3,
     * insertNewButton(2) moves the old index 2 to index 3. addNewButton appends after the last,
     * and removeButton closes the gap.
     */
    ButtonType insertNewButton(int i);

    ButtonType addNewButton();

    void removeButton(int i);

    /**
     * ExtAppInfo is optional. Check isSetExtAppInfo before relying on getExtAppInfo.
     * addNewExtAppInfo creates it, and unsetExtAppInfo drops it again.
     */
    ExtAppInfoType getExtAppInfo();

    boolean isSetExtAppInfo();

    void setExtAppInfo(ExtAppInfoType extAppInfo);

    ExtAppInfoType addNewExtAppInfo();

    void unsetExtAppInfo();

    /**
     * DialogInfo follows the same optional pattern as ExtAppInfo, with its own presence test,
     * creation and removal.
     */
    DialogInfoType getDialogInfo();

    boolean isSetDialogInfo();

    void setDialogInfo(DialogInfoType dialogInfo);

    DialogInfoType addNewDialogInfo();

    void unsetDialogInfo();

    /**
     * Default is an optional flag. The Java setter and the XmlBoolean setter both make it present,
     * isSetDefault reports presence, and unsetDefault removes it.
     */
    boolean getDefault();

    XmlBoolean xgetDefault();

    boolean isSetDefault();

    void setDefault(boolean flag);

    void xsetDefault(XmlBoolean xmlBoolean);

    void unsetDefault();

    /**
     * Selected mirrors Default: optional, settable from either boolean form, and removable with
     * unsetSelected.
     */
    boolean getSelected();

    XmlBoolean xgetSelected();

    boolean isSetSelected();

    void setSelected(boolean flag);

    void xsetSelected(XmlBoolean xmlBoolean);

    void unsetSelected();

    /**
     * Every method forwards to XmlBeans.getContextTypeLoader() with MenuChoiceType.type, which
     * keeps the cast to MenuChoiceType consistent with what the loader builds.
     */
    final class Factory {
        /**
         * Yields an empty menu choice whose optional parts are all unset. The overloads without
         * options pass null, meaning loader defaults.
         */
        public static MenuChoiceType newInstance() {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().newInstance(MenuChoiceType.type, null);
        }

        public static MenuChoiceType newInstance(XmlOptions options) {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().newInstance(MenuChoiceType.type, options);
        }

        /**
         * The overloads read from String, File, URL, InputStream, Reader, StAX, DOM Node or
         * XMLBeans sources. Malformed XML raises XmlException. File, URL, stream and Reader
         * sources can also raise IOException, and XMLInputStream sources XMLStreamException.
         */
        public static MenuChoiceType parse(String xmlAsString) throws XmlException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(xmlAsString, MenuChoiceType.type, null);
        }

        public static MenuChoiceType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(xmlAsString, MenuChoiceType.type, options);
        }

        public static MenuChoiceType parse(File file) throws XmlException, IOException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(file, MenuChoiceType.type, null);
        }

        public static MenuChoiceType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(file, MenuChoiceType.type, options);
        }

        public static MenuChoiceType parse(URL u) throws XmlException, IOException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(u, MenuChoiceType.type, null);
        }

        public static MenuChoiceType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(u, MenuChoiceType.type, options);
        }

        public static MenuChoiceType parse(InputStream is) throws XmlException, IOException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(is, MenuChoiceType.type, null);
        }

        public static MenuChoiceType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(is, MenuChoiceType.type, options);
        }

        public static MenuChoiceType parse(Reader r) throws XmlException, IOException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(r, MenuChoiceType.type, null);
        }

        public static MenuChoiceType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(r, MenuChoiceType.type, options);
        }

        public static MenuChoiceType parse(XMLStreamReader sr) throws XmlException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(sr, MenuChoiceType.type, null);
        }

        public static MenuChoiceType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(sr, MenuChoiceType.type, options);
        }

        public static MenuChoiceType parse(Node node) throws XmlException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(node, MenuChoiceType.type, null);
        }

        public static MenuChoiceType parse(Node node, XmlOptions options) throws XmlException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(node, MenuChoiceType.type, options);
        }

        public static MenuChoiceType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(xis, MenuChoiceType.type, null);
        }

        public static MenuChoiceType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (MenuChoiceType) XmlBeans.getContextTypeLoader().parse(xis, MenuChoiceType.type, options);
        }

        /**
         * Wraps the stream so its events are validated against MenuChoiceType.type during reading,
         * rather than being parsed into an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, MenuChoiceType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, MenuChoiceType.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
