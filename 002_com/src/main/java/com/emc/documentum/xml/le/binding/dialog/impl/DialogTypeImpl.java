/*
 * Binds one dialog XML element to Java accessors that read and edit the underlying XmlBeans store
 * through get_store(), using the QName constants to pick out child elements and attributes. Every
 * accessor first takes the lock from monitor() and calls check_orphaned(), so it works only while
 * this bean is still attached to its document. The single children (validation messages and title)
 * use find-or-add setters. The repeated children (fillin, menu, message, button and dialogGroup)
 * use indexed array accessors, and id and the caption and help attributes get both string and
 * typed accessors.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ButtonType;
import com.emc.documentum.xml.le.binding.dialog.DialogGroupType;
import com.emc.documentum.xml.le.binding.dialog.DialogType;
import com.emc.documentum.xml.le.binding.dialog.FillinType;
import com.emc.documentum.xml.le.binding.dialog.MenuType;
import com.emc.documentum.xml.le.binding.dialog.MessageType;
import com.emc.documentum.xml.le.binding.dialog.TitleType;
import com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * No child or attribute data lives in fields here; everything is held by the store, so beans
 * returned by the getters stay tied to this dialog and edits made through them appear in its XML.
 */
public class DialogTypeImpl extends XmlComplexContentImpl implements DialogType {
    /**
     * Child element names all use the dialog namespace, so a child with the same local name in
     * another namespace is not matched by any accessor below.
     */
    private static final QName VALIDATIONMESSAGES = new QName("http://www.emc.com/documentum/xml/le/dialog", "validationMessages");
    private static final QName TITLE = new QName("http://www.emc.com/documentum/xml/le/dialog", "title");
    private static final QName FILLIN = new QName("http://www.emc.com/documentum/xml/le/dialog", "fillin");
    private static final QName MENU = new QName("http://www.emc.com/documentum/xml/le/dialog", "menu");
    private static final QName MESSAGE = new QName("http://www.emc.com/documentum/xml/le/dialog", "message");
    private static final QName BUTTON = new QName("http://www.emc.com/documentum/xml/le/dialog", "button");
    private static final QName DIALOGGROUP = new QName("http://www.emc.com/documentum/xml/le/dialog", "dialogGroup");
    /**
     * Attribute names use the empty namespace URI, so they match unqualified attributes written
     * directly on the dialog element.
     */
    private static final QName ID = new QName("", "id");
    private static final QName SUBMITCAPTION = new QName("", "submitCaption");
    private static final QName CANCELCAPTION = new QName("", "cancelCaption");
    private static final QName RESETCAPTION = new QName("", "resetCaption");
    private static final QName HELPINFO = new QName("", "helpInfo");

    /**
     * Passes the schema type for a dialog to the base class; the store is not touched here.
     */
    public DialogTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Looks up the first validationMessages child (index 0) and yields null when none is present.
     */
    public ValidationMessagesType getValidationMessages() {
        synchronized (monitor()) {
            check_orphaned();
            ValidationMessagesType xbean = null;
            xbean = (ValidationMessagesType) get_store().find_element_user(VALIDATIONMESSAGES, 0);
            if (xbean == null) {
                return null;
            } else {
                return xbean;
            }
        }
    }

    /**
     * Counts matching children instead of fetching one; any count above zero, including more than
     * one, gives true.
     */
    public boolean isSetValidationMessages() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().count_elements(VALIDATIONMESSAGES) != 0);
        }
    }

    /**
     * Find-or-add: reuses the first existing element, so repeated calls never create a second one,
     * and adds one only when none is present.
     */
    public void setValidationMessages(ValidationMessagesType validationMessages) {
        synchronized (monitor()) {
            check_orphaned();
            ValidationMessagesType xbean = null;
            xbean = (ValidationMessagesType) get_store().find_element_user(VALIDATIONMESSAGES, 0);
            if (xbean == null) {
                xbean = (ValidationMessagesType) get_store().add_element_user(VALIDATIONMESSAGES);
            }
            // Overwrites the element's content with a copy of the argument's content; the argument
            // itself is not placed in the tree, so later edits to it do not reach this dialog.
            xbean.set(validationMessages);
        }
    }

    /**
     * Always adds a new empty element, even when one exists; after two calls the document holds
     * two validationMessages and getValidationMessages still returns the first.
     */
    public ValidationMessagesType addNewValidationMessages() {
        synchronized (monitor()) {
            check_orphaned();
            ValidationMessagesType xbean = null;
            xbean = (ValidationMessagesType) get_store().add_element_user(VALIDATIONMESSAGES);
            return xbean;
        }
    }

    /**
     * Removes only the element at index 0; if several were present, isSetValidationMessages can
     * remain true afterwards.
     */
    public void unsetValidationMessages() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(VALIDATIONMESSAGES, 0);
        }
    }

    /**
     * Same single-child lookup as getValidationMessages, keyed by the title name; null means the
     * dialog has no title element.
     */
    public TitleType getTitle() {
        synchronized (monitor()) {
            check_orphaned();
            TitleType xbean = null;
            xbean = (TitleType) get_store().find_element_user(TITLE, 0);
            if (xbean == null) {
                return null;
            } else {
                return xbean;
            }
        }
    }

    /**
     * True for one or more title children, false for none.
     */
    public boolean isSetTitle() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().count_elements(TITLE) != 0);
        }
    }

    /**
     * Find-or-add like setValidationMessages: an existing title is overwritten in place, otherwise
     * one is created first.
     */
    public void setTitle(TitleType title) {
        synchronized (monitor()) {
            check_orphaned();
            TitleType xbean = null;
            xbean = (TitleType) get_store().find_element_user(TITLE, 0);
            if (xbean == null) {
                xbean = (TitleType) get_store().add_element_user(TITLE);
            }
            xbean.set(title);
        }
    }

    /**
     * Adds a title without checking for an existing one, so calling it twice leaves two title
     * elements.
     */
    public TitleType addNewTitle() {
        synchronized (monitor()) {
            check_orphaned();
            TitleType xbean = null;
            xbean = (TitleType) get_store().add_element_user(TITLE);
            return xbean;
        }
    }

    /**
     * Removes the first title only.
     */
    public void unsetTitle() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(TITLE, 0);
        }
    }

    /**
     * Gathers every fillin child in document order into a fresh array, so the result is empty, not
     * null, when there are none, and its length does not change if fillins are added later.
     */
    public FillinType[] getFillinArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(FILLIN, targetList);
            FillinType[] result = new FillinType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Positional lookup: with two fillins, indices 0 and 1 return beans, while index 2 finds
     * nothing and is reported as IndexOutOfBoundsException instead of null.
     */
    public FillinType getFillinArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            FillinType xbean = null;
            xbean = (FillinType) get_store().find_element_user(FILLIN, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return xbean;
            }
        }
    }

    /**
     * Bounds the indexed fillin accessors; valid indices run from 0 to this count minus one.
     */
    public int sizeOfFillinArray() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().count_elements(FILLIN));
        }
    }

    /**
     * Delegates to the base class helper, which makes the fillin children match the given array;
     * children of other names are not part of this call.
     */
    public void setFillinArray(FillinType[] fillinArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(fillinArray, FILLIN);
        }
    }

    /**
     * Overwrites an existing fillin only; unlike the single-child setters it never adds, so an
     * index equal to sizeOfFillinArray throws.
     */
    public void setFillinArray(int i, FillinType fillin) {
        synchronized (monitor()) {
            check_orphaned();
            FillinType xbean = null;
            xbean = (FillinType) get_store().find_element_user(FILLIN, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            }
            xbean.set(fillin);
        }
    }

    /**
     * Creates an empty fillin at position i among the fillins: with three present,
     * insertNewFillin(1) returns the new second one and the old second moves to index 2.
     */
    public FillinType insertNewFillin(int i) {
        synchronized (monitor()) {
            check_orphaned();
            FillinType xbean = null;
            xbean = (FillinType) get_store().insert_element_user(FILLIN, i);
            return xbean;
        }
    }

    /**
     * Adds an empty fillin after the existing fillins and returns it for the caller to fill in.
     */
    public FillinType addNewFillin() {
        synchronized (monitor()) {
            check_orphaned();
            FillinType xbean = null;
            xbean = (FillinType) get_store().add_element_user(FILLIN);
            return xbean;
        }
    }

    /**
     * Removes the i-th fillin and shifts later ones down one index, so removing by ascending index
     * inside a loop skips every other element.
     */
    public void removeFillin(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(FILLIN, i);
        }
    }

    /**
     * Same collection as getFillinArray, for menu children, returned as a new array each call.
     */
    public MenuType[] getMenuArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(MENU, targetList);
            MenuType[] result = new MenuType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * With no menu at index i the lookup yields null, which becomes IndexOutOfBoundsException.
     */
    public MenuType getMenuArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            MenuType xbean = null;
            xbean = (MenuType) get_store().find_element_user(MENU, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return xbean;
            }
        }
    }

    /**
     * Menu count; indices 0 through count minus one are valid for the indexed menu methods.
     */
    public int sizeOfMenuArray() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().count_elements(MENU));
        }
    }

    /**
     * Makes the menu children match the given array through the base class helper.
     */
    public void setMenuArray(MenuType[] menuArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(menuArray, MENU);
        }
    }

    /**
     * Replaces the content of an existing menu; it throws rather than appending when i is past the
     * end.
     */
    public void setMenuArray(int i, MenuType menu) {
        synchronized (monitor()) {
            check_orphaned();
            MenuType xbean = null;
            xbean = (MenuType) get_store().find_element_user(MENU, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            }
            xbean.set(menu);
        }
    }

    /**
     * Inserts an empty menu so that it becomes index i; menus at i and above move up by one.
     */
    public MenuType insertNewMenu(int i) {
        synchronized (monitor()) {
            check_orphaned();
            MenuType xbean = null;
            xbean = (MenuType) get_store().insert_element_user(MENU, i);
            return xbean;
        }
    }

    /**
     * Adds an empty menu after the existing ones.
     */
    public MenuType addNewMenu() {
        synchronized (monitor()) {
            check_orphaned();
            MenuType xbean = null;
            xbean = (MenuType) get_store().add_element_user(MENU);
            return xbean;
        }
    }

    /**
     * Removes the i-th menu; later menus shift down, so any saved index beyond i now points one
     * element further on.
     */
    public void removeMenu(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(MENU, i);
        }
    }

    /**
     * Snapshot array of all message children in document order; empty when none exist.
     */
    public MessageType[] getMessageArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(MESSAGE, targetList);
            MessageType[] result = new MessageType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Indexed message lookup that throws IndexOutOfBoundsException rather than returning null for
     * a missing position.
     */
    public MessageType getMessageArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            MessageType xbean = null;
            xbean = (MessageType) get_store().find_element_user(MESSAGE, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return xbean;
            }
        }
    }

    /**
     * Number of message children, the upper bound for the indexed message methods.
     */
    public int sizeOfMessageArray() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().count_elements(MESSAGE));
        }
    }

    /**
     * Makes the message children match the given array through the base class helper.
     */
    public void setMessageArray(MessageType[] messageArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(messageArray, MESSAGE);
        }
    }

    /**
     * Overwrites the i-th message's content with the argument's; a missing index throws before
     * anything changes.
     */
    public void setMessageArray(int i, MessageType message) {
        synchronized (monitor()) {
            check_orphaned();
            MessageType xbean = null;
            xbean = (MessageType) get_store().find_element_user(MESSAGE, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            }
            xbean.set(message);
        }
    }

    /**
     * New empty message at index i; for example, with messages at 0 and 1, inserting at 0 moves
     * both up to 1 and 2.
     */
    public MessageType insertNewMessage(int i) {
        synchronized (monitor()) {
            check_orphaned();
            MessageType xbean = null;
            xbean = (MessageType) get_store().insert_element_user(MESSAGE, i);
            return xbean;
        }
    }

    /**
     * Adds an empty message after the existing messages.
     */
    public MessageType addNewMessage() {
        synchronized (monitor()) {
            check_orphaned();
            MessageType xbean = null;
            xbean = (MessageType) get_store().add_element_user(MESSAGE);
            return xbean;
        }
    }

    /**
     * Removes the i-th message, shifting later ones down by one.
     */
    public void removeMessage(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(MESSAGE, i);
        }
    }

    /**
     * Fresh array of all button children in document order.
     */
    public ButtonType[] getButtonArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(BUTTON, targetList);
            ButtonType[] result = new ButtonType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * A missing button index throws instead of yielding null.
     */
    public ButtonType getButtonArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ButtonType xbean = null;
            xbean = (ButtonType) get_store().find_element_user(BUTTON, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return xbean;
            }
        }
    }

    /**
     * Button count; an empty dialog gives 0, and then every indexed button call fails.
     */
    public int sizeOfButtonArray() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().count_elements(BUTTON));
        }
    }

    /**
     * Makes the button children match the given array through the base class helper.
     */
    public void setButtonArray(ButtonType[] buttonArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(buttonArray, BUTTON);
        }
    }

    /**
     * Replaces the content of an existing button only; it throws for an index with no button.
     */
    public void setButtonArray(int i, ButtonType button) {
        synchronized (monitor()) {
            check_orphaned();
            ButtonType xbean = null;
            xbean = (ButtonType) get_store().find_element_user(BUTTON, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            }
            xbean.set(button);
        }
    }

    /**
     * Inserts an empty button at position i among the buttons.
     */
    public ButtonType insertNewButton(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ButtonType xbean = null;
            xbean = (ButtonType) get_store().insert_element_user(BUTTON, i);
            return xbean;
        }
    }

    /**
     * Adds an empty button after the existing buttons.
     */
    public ButtonType addNewButton() {
        synchronized (monitor()) {
            check_orphaned();
            ButtonType xbean = null;
            xbean = (ButtonType) get_store().add_element_user(BUTTON);
            return xbean;
        }
    }

    /**
     * Removes the i-th button; indices of later buttons drop by one.
     */
    public void removeButton(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(BUTTON, i);
        }
    }

    /**
     * Collects every nested dialogGroup child into a new array, empty when there are none.
     */
    public DialogGroupType[] getDialogGroupArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(DIALOGGROUP, targetList);
            DialogGroupType[] result = new DialogGroupType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Indexed dialogGroup lookup, throwing IndexOutOfBoundsException where no group exists at i.
     */
    public DialogGroupType getDialogGroupArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            DialogGroupType xbean = null;
            xbean = (DialogGroupType) get_store().find_element_user(DIALOGGROUP, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return xbean;
            }
        }
    }

    /**
     * Count of dialogGroup children, bounding the indexed group methods.
     */
    public int sizeOfDialogGroupArray() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().count_elements(DIALOGGROUP));
        }
    }

    /**
     * Makes the dialogGroup children match the given array through the base class helper.
     */
    public void setDialogGroupArray(DialogGroupType[] dialogGroupArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(dialogGroupArray, DIALOGGROUP);
        }
    }

    /**
     * Overwrites an existing group's content; it never appends a new group.
     */
    public void setDialogGroupArray(int i, DialogGroupType dialogGroup) {
        synchronized (monitor()) {
            check_orphaned();
            DialogGroupType xbean = null;
            xbean = (DialogGroupType) get_store().find_element_user(DIALOGGROUP, i);
            if (xbean == null) {
                throw new IndexOutOfBoundsException();
            }
            xbean.set(dialogGroup);
        }
    }

    /**
     * Inserts an empty dialogGroup at index i; groups from i onward shift up.
     */
    public DialogGroupType insertNewDialogGroup(int i) {
        synchronized (monitor()) {
            check_orphaned();
            DialogGroupType xbean = null;
            xbean = (DialogGroupType) get_store().insert_element_user(DIALOGGROUP, i);
            return xbean;
        }
    }

    /**
     * Adds an empty dialogGroup after the existing groups.
     */
    public DialogGroupType addNewDialogGroup() {
        synchronized (monitor()) {
            check_orphaned();
            DialogGroupType xbean = null;
            xbean = (DialogGroupType) get_store().add_element_user(DIALOGGROUP);
            return xbean;
        }
    }

    /**
     * Removes the i-th dialogGroup, shifting later groups down.
     */
    public void removeDialogGroup(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(DIALOGGROUP, i);
        }
    }

    /**
     * Reads id as its lexical string; null means the attribute is absent, which differs from an
     * empty value.
     */
    public String getId() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = null;
            target = (SimpleValue) get_store().find_attribute_user(ID);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Typed view of the same attribute as an XmlID; it returns null when the attribute is absent
     * and never creates it.
     */
    public XmlID xgetId() {
        synchronized (monitor()) {
            check_orphaned();
            XmlID target = null;
            target = (XmlID) get_store().find_attribute_user(ID);
            return target;
        }
    }

    /**
     * Find-or-add for the attribute, so calling this creates id when it is missing and otherwise
     * overwrites it.
     */
    public void setId(String id) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(ID);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(ID);
            }
            target.setStringValue(id);
        }
    }

    /**
     * Same find-or-add as setId, but copies the value from an XmlID instead of a plain string.
     */
    public void xsetId(XmlID id) {
        synchronized (monitor()) {
            check_orphaned();
            XmlID target = null;
            target = (XmlID) get_store().find_attribute_user(ID);
            if (target == null) {
                target = (XmlID) get_store().add_attribute_user(ID);
            }
            target.set(id);
        }
    }

    /**
     * String value of submitCaption, or null when the attribute is absent.
     */
    public String getSubmitCaption() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = null;
            target = (SimpleValue) get_store().find_attribute_user(SUBMITCAPTION);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Returns the submitCaption attribute as an XmlString, or null when absent; nothing is
     * created.
     */
    public XmlString xgetSubmitCaption() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(SUBMITCAPTION);
            return target;
        }
    }

    /**
     * Creates submitCaption if missing, then stores the string.
     */
    public void setSubmitCaption(String submitCaption) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(SUBMITCAPTION);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(SUBMITCAPTION);
            }
            target.setStringValue(submitCaption);
        }
    }

    /**
     * Find-or-add, then copies the value of the given XmlString.
     */
    public void xsetSubmitCaption(XmlString submitCaption) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(SUBMITCAPTION);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(SUBMITCAPTION);
            }
            target.set(submitCaption);
        }
    }

    /**
     * String value of cancelCaption, or null when absent.
     */
    public String getCancelCaption() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = null;
            target = (SimpleValue) get_store().find_attribute_user(CANCELCAPTION);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Typed cancelCaption value, or null when absent.
     */
    public XmlString xgetCancelCaption() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(CANCELCAPTION);
            return target;
        }
    }

    /**
     * An attribute appears at most once on an element, so presence is tested with a lookup instead
     * of a count.
     */
    public boolean isSetCancelCaption() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().find_attribute_user(CANCELCAPTION) != null);
        }
    }

    /**
     * Creates cancelCaption if missing, then stores the string.
     */
    public void setCancelCaption(String cancelCaption) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(CANCELCAPTION);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(CANCELCAPTION);
            }
            target.setStringValue(cancelCaption);
        }
    }

    /**
     * Find-or-add, then copies the value of the given XmlString.
     */
    public void xsetCancelCaption(XmlString cancelCaption) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(CANCELCAPTION);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(CANCELCAPTION);
            }
            target.set(cancelCaption);
        }
    }

    /**
     * Removes the attribute; afterwards both getters return null and isSetCancelCaption is false
     * until a setter runs again.
     */
    public void unsetCancelCaption() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(CANCELCAPTION);
        }
    }

    /**
     * String value of resetCaption, or null when absent.
     */
    public String getResetCaption() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = null;
            target = (SimpleValue) get_store().find_attribute_user(RESETCAPTION);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Typed resetCaption value, or null when absent.
     */
    public XmlString xgetResetCaption() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(RESETCAPTION);
            return target;
        }
    }

    /**
     * True only while the resetCaption attribute is present.
     */
    public boolean isSetResetCaption() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().find_attribute_user(RESETCAPTION) != null);
        }
    }

    /**
     * Creates resetCaption if missing, then stores the string.
     */
    public void setResetCaption(String resetCaption) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(RESETCAPTION);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(RESETCAPTION);
            }
            target.setStringValue(resetCaption);
        }
    }

    /**
     * Find-or-add, then copies the value of the given XmlString.
     */
    public void xsetResetCaption(XmlString resetCaption) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(RESETCAPTION);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(RESETCAPTION);
            }
            target.set(resetCaption);
        }
    }

    /**
     * Drops resetCaption; a later setter call adds it back.
     */
    public void unsetResetCaption() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(RESETCAPTION);
        }
    }

    /**
     * String value of helpInfo, or null when absent.
     */
    public String getHelpInfo() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = null;
            target = (SimpleValue) get_store().find_attribute_user(HELPINFO);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Typed helpInfo value, or null when absent; nothing is created.
     */
    public XmlString xgetHelpInfo() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(HELPINFO);
            return target;
        }
    }

    /**
     * True only while helpInfo is present on the dialog element.
     */
    public boolean isSetHelpInfo() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().find_attribute_user(HELPINFO) != null);
        }
    }

    /**
     * Creates helpInfo if missing, then stores the string.
     */
    public void setHelpInfo(String helpInfo) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(HELPINFO);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(HELPINFO);
            }
            target.setStringValue(helpInfo);
        }
    }

    /**
     * Find-or-add, then copies the value of the given XmlString.
     */
    public void xsetHelpInfo(XmlString helpInfo) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(HELPINFO);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(HELPINFO);
            }
            target.set(helpInfo);
        }
    }

    /**
     * Removes helpInfo; afterwards isSetHelpInfo is false and both getters return null.
     */
    public void unsetHelpInfo() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(HELPINFO);
        }
    }
}
