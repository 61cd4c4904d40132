/*
 * Gives a typed XmlBeans view of a dialog group element. The group has an optional title, five
 * repeating child lists (fill-ins, menus, messages, buttons and nested dialog groups) and an
 * optional boolean separator. Because the group list holds DialogGroupType itself, groups nest to
 * any depth, and DialogGroupDocument wraps the outermost one. Each repeating list is handled
 * through the same set of calls on the same element: a count, whole-array and indexed get and set,
 * insert at an index, append, and remove. Factory creates or parses standalone instances of this
 * type.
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
 * Extends DialogItemType, so a group can be used wherever that base type is expected. The members
 * below add to whatever the base declares.
 */
public interface DialogGroupType extends DialogItemType
{
    /**
     * Looked up once from the same type system name as DialogGroupDocument, with a different
     * handle, so the document and this element type share one schema. Factory passes it to every
     * load call.
     */
    static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(DialogGroupType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialoggrouptypefa3ctype");
    
    /**
     * The title is optional. isSetTitle tells whether it exists, and this getter should only be
     * relied on once it does. addNewTitle creates an empty title to fill in place, and unsetTitle
     * removes it.
     */
    com.emc.documentum.xml.le.binding.dialog.TitleType getTitle();
    
    boolean isSetTitle();
    
    void setTitle(com.emc.documentum.xml.le.binding.dialog.TitleType title);
    
    com.emc.documentum.xml.le.binding.dialog.TitleType addNewTitle();
    
    void unsetTitle();
    
    /**
     * Returns the fill-ins as a fixed-length Java array in document order, so later inserts or
     * removals are seen only by calling this again.
     */
    com.emc.documentum.xml.le.binding.dialog.FillinType[] getFillinArray();
    
    /**
     * Valid indexes run from 0 to sizeOfFillinArray() minus one; with three fill-ins, index 2 is
     * the last.
     */
    com.emc.documentum.xml.le.binding.dialog.FillinType getFillinArray(int i);
    
    int sizeOfFillinArray();
    
    /**
     * Replaces the whole fill-in list with the array's contents, so afterwards the count equals
     * the array length.
     */
    void setFillinArray(com.emc.documentum.xml.le.binding.dialog.FillinType[] fillinArray);
    
    /**
     * Replaces the fill-in at index i without changing the count. It does not append, so i must
     * already be in range.
     */
    void setFillinArray(int i, com.emc.documentum.xml.le.binding.dialog.FillinType fillin);
    
    /**
     * Inserts an empty fill-in at index i and shifts the later ones up. With fill-ins at 0, 1 and
     * 2, insertNewFillin(1) puts the new one at 1, moves the old 1 and 2 to 2 and 3, and
     * sizeOfFillinArray becomes 4.
     */
    com.emc.documentum.xml.le.binding.dialog.FillinType insertNewFillin(int i);
    
    /**
     * Appends an empty fill-in after the last one and returns it for filling in place; with two
     * present, it lands at index 2.
     */
    com.emc.documentum.xml.le.binding.dialog.FillinType addNewFillin();
    
    /**
     * Removes the fill-in at index i and shifts the later ones down by one. When removing several
     * by index, going from the highest index to the lowest keeps the remaining indexes valid.
     */
    void removeFillin(int i);
    
    /**
     * Menus, messages and buttons below follow the same count, get, set, insert, append and remove
     * rules as the fill-in list. Each is a separate list with its own indexes.
     */
    com.emc.documentum.xml.le.binding.dialog.MenuType[] getMenuArray();
    
    com.emc.documentum.xml.le.binding.dialog.MenuType getMenuArray(int i);
    
    int sizeOfMenuArray();
    
    void setMenuArray(com.emc.documentum.xml.le.binding.dialog.MenuType[] menuArray);
    
    void setMenuArray(int i, com.emc.documentum.xml.le.binding.dialog.MenuType menu);
    
    com.emc.documentum.xml.le.binding.dialog.MenuType insertNewMenu(int i);
    
    com.emc.documentum.xml.le.binding.dialog.MenuType addNewMenu();
    
    void removeMenu(int i);
    
    com.emc.documentum.xml.le.binding.dialog.MessageType[] getMessageArray();
    
    com.emc.documentum.xml.le.binding.dialog.MessageType getMessageArray(int i);
    
    int sizeOfMessageArray();
    
    void setMessageArray(com.emc.documentum.xml.le.binding.dialog.MessageType[] messageArray);
    
    void setMessageArray(int i, com.emc.documentum.xml.le.binding.dialog.MessageType message);
    
    com.emc.documentum.xml.le.binding.dialog.MessageType insertNewMessage(int i);
    
    com.emc.documentum.xml.le.binding.dialog.MessageType addNewMessage();
    
    void removeMessage(int i);
    
    com.emc.documentum.xml.le.binding.dialog.ButtonType[] getButtonArray();
    
    com.emc.documentum.xml.le.binding.dialog.ButtonType getButtonArray(int i);
    
    int sizeOfButtonArray();
    
    void setButtonArray(com.emc.documentum.xml.le.binding.dialog.ButtonType[] buttonArray);
    
    void setButtonArray(int i, com.emc.documentum.xml.le.binding.dialog.ButtonType button);
    
    com.emc.documentum.xml.le.binding.dialog.ButtonType insertNewButton(int i);
    
    com.emc.documentum.xml.le.binding.dialog.ButtonType addNewButton();
    
    void removeButton(int i);
    
    /**
     * Nested groups make the structure recursive: each element here has its own title, lists and
     * further groups. Walking a whole dialog therefore means descending through this array level
     * by level.
     */
    com.emc.documentum.xml.le.binding.dialog.DialogGroupType[] getDialogGroupArray();
    
    com.emc.documentum.xml.le.binding.dialog.DialogGroupType getDialogGroupArray(int i);
    
    int sizeOfDialogGroupArray();
    
    void setDialogGroupArray(com.emc.documentum.xml.le.binding.dialog.DialogGroupType[] dialogGroupArray);
    
    void setDialogGroupArray(int i, com.emc.documentum.xml.le.binding.dialog.DialogGroupType dialogGroup);
    
    /**
     * Both insertNewDialogGroup and addNewDialogGroup return an empty nested group whose own lists
     * start at size zero.
     */
    com.emc.documentum.xml.le.binding.dialog.DialogGroupType insertNewDialogGroup(int i);
    
    com.emc.documentum.xml.le.binding.dialog.DialogGroupType addNewDialogGroup();
    
    void removeDialogGroup(int i);
    
    /**
     * Returns the separator as a plain boolean. Because the value is optional, use isSetSeparator
     * to tell an absent separator from one explicitly set to false.
     */
    boolean getSeparator();
    
    /**
     * Gives the schema-typed XmlBoolean view of the same value, for callers that need the XML form
     * rather than a Java boolean.
     */
    XmlBoolean xgetSeparator();
    
    boolean isSetSeparator();
    
    /**
     * Setting a value makes isSetSeparator true; unsetSeparator removes it again.
     */
    void setSeparator(boolean separator);
    
    /**
     * Sets the value from an XmlBoolean, as the counterpart of xgetSeparator.
     */
    void xsetSeparator(XmlBoolean separator);
    
    void unsetSeparator();
    
    /**
     * Offers the same construction and parsing entry points as the document Factory, but for this
     * element type on its own. The one-argument overloads pass null options.
     */
    public static final class Factory
    {
        /**
         * Creates a standalone empty group in which every optional part starts unset and every
         * list starts empty.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType newInstance()
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().newInstance(com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType newInstance(XmlOptions options)
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().newInstance(com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        /**
         * Parses text as this group type; malformed XML is reported as XmlException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(String xmlAsString) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(String xmlAsString, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        /**
         * File, URL, stream and reader sources can also fail with IOException while reading.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(File file) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(file, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(File file, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(file, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(URL u) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(u, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(URL u, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(u, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(InputStream is) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(is, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(InputStream is, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(is, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(Reader r) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(r, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(Reader r, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(r, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(XMLStreamReader sr) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(sr, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(sr, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(Node node) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(node, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(Node node, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(node, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        /**
         * Reads from an XmlBeans XMLInputStream, whose own errors come through as
         * XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(xis, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupType) XmlBeans.getContextTypeLoader().parse(xis, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        /**
         * Wraps the stream so that its events are checked against this group type while being
         * read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.emc.documentum.xml.le.binding.dialog.DialogGroupType.type, options);
        }
        
        /**
         * Private so Factory is never instantiated.
         */
        private Factory()
        {
        }
    }
}
