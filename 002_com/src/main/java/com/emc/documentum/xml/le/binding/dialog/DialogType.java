/*
 * Binds one XML Schema type through XmlBeans. It exposes optional validation-messages and title
 * children and five repeated child lists: fillins, menus, messages, buttons and dialog groups. It
 * also exposes an id, a submit caption, and optional cancel, reset and help strings. The type
 * field is resolved once, at interface initialization, from the type system this package shares,
 * and every Factory method passes it to the context type loader. Repeated lists are edited in
 * place with index-based calls, while single children are created with addNew and removed with
 * unset.
 */
package com.emc.documentum.xml.le.binding.dialog;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface DialogType extends XmlObject
{
    /**
     * Runs once, during interface initialization. The Class object comes from the helper's cache,
     * or from a by-name lookup that is then cached. Its loader is searched for the shared type
     * system, and resolveHandle picks this type from that system. A lookup failure raises
     * NoClassDefFoundError on the first use of the interface.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((DialogTypeHelper.dialogTypeClass
            == null
            ? (DialogTypeHelper.dialogTypeClass = DialogTypeHelper.classForName("com.emc.documentum.xml.le.binding.dialog.DialogType"))
            : DialogTypeHelper.dialogTypeClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialogtype815ftype");
    
    /**
     * An optional child: isSet tests whether it is present, addNew attaches an empty child and
     * returns it, and unset removes it.
     */
    ValidationMessagesType getValidationMessages();
    boolean isSetValidationMessages();
    void setValidationMessages(ValidationMessagesType validationMessagesType);
    ValidationMessagesType addNewValidationMessages();
    void unsetValidationMessages();
    
    /**
     * The title follows the same optional-child pattern. addNewTitle returns the attached child,
     * so the caller fills it in afterwards rather than building it first.
     */
    TitleType getTitle();
    boolean isSetTitle();
    void setTitle(TitleType titleType);
    TitleType addNewTitle();
    void unsetTitle();
    
    /**
     * Each repeated list has the same eight calls, and indexes run from 0 to sizeOf minus one.
     * insertNewFillin(i) places an empty item at i and shifts later items up. addNewFillin appends
     * an item, removeFillin(i) shifts later items down, and setFillinArray with an array replaces
     * the whole list. Example: with three fillins, insertNewFillin(1) makes sizeOfFillinArray()
     * return 4, and the item that was at index 1 moves to index 2.
     */
    FillinType[] getFillinArray();
    FillinType getFillinArray(int i);
    int sizeOfFillinArray();
    void setFillinArray(FillinType[] fillinTypeArray);
    void setFillinArray(int i, FillinType fillinType);
    FillinType insertNewFillin(int i);
    FillinType addNewFillin();
    void removeFillin(int i);
    
    /**
     * Menus, messages, buttons and dialog groups below follow the same list pattern. Each list is
     * indexed on its own, so index 0 in one list says nothing about position in another.
     */
    MenuType[] getMenuArray();
    MenuType getMenuArray(int i);
    int sizeOfMenuArray();
    void setMenuArray(MenuType[] menuTypeArray);
    void setMenuArray(int i, MenuType menuType);
    MenuType insertNewMenu(int i);
    MenuType addNewMenu();
    void removeMenu(int i);
    
    MessageType[] getMessageArray();
    MessageType getMessageArray(int i);
    int sizeOfMessageArray();
    void setMessageArray(MessageType[] messageTypeArray);
    void setMessageArray(int i, MessageType messageType);
    MessageType insertNewMessage(int i);
    MessageType addNewMessage();
    void removeMessage(int i);
    
    ButtonType[] getButtonArray();
    ButtonType getButtonArray(int i);
    int sizeOfButtonArray();
    void setButtonArray(ButtonType[] buttonTypeArray);
    void setButtonArray(int i, ButtonType buttonType);
    ButtonType insertNewButton(int i);
    ButtonType addNewButton();
    void removeButton(int i);
    
    DialogGroupType[] getDialogGroupArray();
    DialogGroupType getDialogGroupArray(int i);
    int sizeOfDialogGroupArray();
    void setDialogGroupArray(DialogGroupType[] dialogGroupTypeArray);
    void setDialogGroupArray(int i, DialogGroupType dialogGroupType);
    DialogGroupType insertNewDialogGroup(int i);
    DialogGroupType addNewDialogGroup();
    void removeDialogGroup(int i);
    
    /**
     * The id offers plain string and XmlID forms but no isSet or unset, so callers of this
     * interface can replace it but cannot remove it.
     */
    java.lang.String getId();
    org.apache.xmlbeans.XmlID xgetId();
    void setId(java.lang.String string);
    void xsetId(org.apache.xmlbeans.XmlID xmlid);
    
    /**
     * Unlike the three captions that follow, the submit caption has no isSet or unset, so it can
     * be replaced but cannot be removed through this interface.
     */
    java.lang.String getSubmitCaption();
    org.apache.xmlbeans.XmlString xgetSubmitCaption();
    void setSubmitCaption(java.lang.String string);
    void xsetSubmitCaption(org.apache.xmlbeans.XmlString xmlstring);
    
    /**
     * The cancel caption is optional: isSetCancelCaption tests whether it is present and
     * unsetCancelCaption removes it. The reset caption and help info below follow the same
     * pattern.
     */
    java.lang.String getCancelCaption();
    org.apache.xmlbeans.XmlString xgetCancelCaption();
    boolean isSetCancelCaption();
    void setCancelCaption(java.lang.String string);
    void xsetCancelCaption(org.apache.xmlbeans.XmlString xmlstring);
    void unsetCancelCaption();
    
    java.lang.String getResetCaption();
    org.apache.xmlbeans.XmlString xgetResetCaption();
    boolean isSetResetCaption();
    void setResetCaption(java.lang.String string);
    void xsetResetCaption(org.apache.xmlbeans.XmlString xmlstring);
    void unsetResetCaption();
    
    java.lang.String getHelpInfo();
    org.apache.xmlbeans.XmlString xgetHelpInfo();
    boolean isSetHelpInfo();
    void setHelpInfo(java.lang.String string);
    void xsetHelpInfo(org.apache.xmlbeans.XmlString xmlstring);
    void unsetHelpInfo();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance of type; like every Factory method, it casts the context type
         * loader's result to this interface.
         */
        public static DialogType newInstance() {
          return (DialogType) XmlBeans.getContextTypeLoader().newInstance( DialogType.type, null );
        }
        public static DialogType newInstance(XmlOptions options) {
          return (DialogType) XmlBeans.getContextTypeLoader().newInstance( DialogType.type, options );
        }
        /**
         * Null options leave the loader's defaults in effect; malformed text surfaces as
         * XmlException.
         */
        public static DialogType parse(java.lang.String xmlAsString) throws XmlException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DialogType.type, null );
        }
        public static DialogType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DialogType.type, options );
        }
        /**
         * A failure to read the file surfaces as IOException, and bad XML surfaces as
         * XmlException; the URL overloads below behave the same way.
         */
        public static DialogType parse(File file) throws XmlException, IOException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( file, DialogType.type, null );
        }
        public static DialogType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( file, DialogType.type, options );
        }
        public static DialogType parse(java.net.URL url) throws XmlException, IOException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( url, DialogType.type, null );
        }
        public static DialogType parse(java.net.URL url, XmlOptions options) throws XmlException, IOException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( url, DialogType.type, options );
        }
        public static DialogType parse(java.io.InputStream inputStream) throws XmlException, IOException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( inputStream, DialogType.type, null );
        }
        public static DialogType parse(java.io.InputStream inputStream, XmlOptions options) throws XmlException, IOException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( inputStream, DialogType.type, options );
        }
        public static DialogType parse(java.io.Reader reader) throws XmlException, IOException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( reader, DialogType.type, null );
        }
        public static DialogType parse(java.io.Reader reader, XmlOptions options) throws XmlException, IOException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( reader, DialogType.type, options );
        }
        /**
         * Takes a standard javax.xml.stream reader, which is a different type from the XmlBeans
         * XMLInputStream in the next pair.
         */
        public static DialogType parse(javax.xml.stream.XMLStreamReader xmlStreamReader) throws XmlException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader, DialogType.type, null );
        }
        public static DialogType parse(javax.xml.stream.XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( xmlStreamReader, DialogType.type, options );
        }
        /**
         * Uses the XmlBeans stream API, whose own XMLStreamException is the one declared here.
         */
        public static DialogType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( xmlInputStream, DialogType.type, null );
        }
        public static DialogType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( xmlInputStream, DialogType.type, options );
        }
        public static DialogType parse(Node node) throws XmlException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( node, DialogType.type, null );
        }
        public static DialogType parse(Node node, XmlOptions options) throws XmlException {
          return (DialogType) XmlBeans.getContextTypeLoader().parse( node, DialogType.type, options );
        }
        /**
         * Wraps the stream so that its events are checked against type as they are read; the
         * caller reads the returned stream instead of receiving a parsed instance.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xmlInputStream, DialogType.type, null );
        }
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xmlInputStream, DialogType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
