/*
 * Binds a dialog group element in XMLBeans and reads and writes its XML in place through the store
 * returned by get_store(), not through Java fields. It handles an optional title, five repeating
 * child kinds (fillin, menu, message, button and nested dialogGroup) and an optional boolean
 * separator attribute. It also inherits the id, enabled and validationMessages accessors from
 * DialogItemTypeImpl. Every accessor first takes the lock from monitor() and then calls
 * check_orphaned(), so each read or write is one atomic step on a still-attached tree. Indices
 * count only the children that share the requested name.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

public class DialogGroupTypeImpl extends com.emc.documentum.xml.le.binding.dialog.impl.DialogItemTypeImpl implements com.emc.documentum.xml.le.binding.dialog.DialogGroupType
{
    /**
     * The schema type comes from the XMLBeans type system when it creates this object, and it is
     * passed up unchanged so that the inherited item accessors resolve against the same type.
     */
    public DialogGroupTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each child element name is qualified by the dialog namespace, and the store matches on both
     * namespace and local name, so a name in another namespace would make every lookup for that
     * child find nothing.
     */
    private static final javax.xml.namespace.QName TITLE$0 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "title");
    private static final javax.xml.namespace.QName FILLIN$2 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "fillin");
    private static final javax.xml.namespace.QName MENU$4 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "menu");
    private static final javax.xml.namespace.QName MESSAGE$6 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "message");
    private static final javax.xml.namespace.QName BUTTON$8 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "button");
    private static final javax.xml.namespace.QName DIALOGGROUP$10 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "dialogGroup");
    /**
     * The empty namespace makes this attribute unqualified, unlike the child elements above.
     */
    private static final javax.xml.namespace.QName SEPARATOR$12 = 
        new javax.xml.namespace.QName("", "separator");
    
    /**
     * Gets the "title" element
     */
    public com.emc.documentum.xml.le.binding.dialog.TitleType getTitle()
    {
        // Every store call in this class runs under this same lock, which XMLBeans shares across
        // the whole tree, so concurrent readers never see a half-applied change.
        synchronized (monitor())
        {
            // This call fails if the object has been detached from its store, for example after
            // its own element was removed or replaced, so a stale reference cannot read or write.
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.TitleType target = null;
            // Index 0 asks for the first title child and returns null when there is none.
            target = (com.emc.documentum.xml.le.binding.dialog.TitleType)get_store().find_element_user(TITLE$0, 0);
            // An absent title gives null rather than an exception, unlike the indexed array
            // getters below.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "title" element
     */
    public boolean isSetTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // A count of one or more means the title is present; a count of zero gives false.
            return get_store().count_elements(TITLE$0) != 0;
        }
    }
    
    /**
     * Sets the "title" element
     */
    public void setTitle(com.emc.documentum.xml.le.binding.dialog.TitleType title)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.TitleType target = null;
            // The existing title is reused when present, so repeated calls overwrite it in place
            // instead of adding more titles.
            target = (com.emc.documentum.xml.le.binding.dialog.TitleType)get_store().find_element_user(TITLE$0, 0);
            if (target == null)
            {
                target = (com.emc.documentum.xml.le.binding.dialog.TitleType)get_store().add_element_user(TITLE$0);
            }
            // set replaces the stored element's content with the argument's, so references already
            // held to the stored title stay valid and now see the new content.
            target.set(title);
        }
    }
    
    /**
     * Appends and returns a new empty "title" element
     */
    public com.emc.documentum.xml.le.binding.dialog.TitleType addNewTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.TitleType target = null;
            // There is no search for an existing title here, so this adds another title element
            // even when one is already present.
            target = (com.emc.documentum.xml.le.binding.dialog.TitleType)get_store().add_element_user(TITLE$0);
            return target;
        }
    }
    
    /**
     * Unsets the "title" element
     */
    public void unsetTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first title element.
            get_store().remove_element(TITLE$0, 0);
        }
    }
    
    /**
     * Gets array of all "fillin" elements
     */
    public com.emc.documentum.xml.le.binding.dialog.FillinType[] getFillinArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The store collects matches into a raw list, and the list is then copied into a typed
            // array.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(FILLIN$2, targetList);
            // Sizing the array to the list makes toArray fill this typed array rather than
            // allocate a new one; with no fillin children the result has length 0, never null.
            com.emc.documentum.xml.le.binding.dialog.FillinType[] result = new com.emc.documentum.xml.le.binding.dialog.FillinType[targetList.size()];
            // The array is built fresh on each call, so reordering it changes nothing in the
            // document, but its entries are the store's own live element objects.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "fillin" element
     */
    public com.emc.documentum.xml.le.binding.dialog.FillinType getFillinArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.FillinType target = null;
            // With three fillin children, i = 0..2 find an element; i = 3 finds none and reaches
            // the exception below.
            target = (com.emc.documentum.xml.le.binding.dialog.FillinType)get_store().find_element_user(FILLIN$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "fillin" element
     */
    public int sizeOfFillinArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(FILLIN$2);
        }
    }
    
    /**
     * Sets array of all "fillin" element
     */
    public void setFillinArray(com.emc.documentum.xml.le.binding.dialog.FillinType[] fillinArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The fillin children are rebuilt to match the array, one per entry in the given
            // order, with elements added or removed when the lengths differ.
            arraySetterHelper(fillinArray, FILLIN$2);
        }
    }
    
    /**
     * Sets ith "fillin" element
     */
    public void setFillinArray(int i, com.emc.documentum.xml.le.binding.dialog.FillinType fillin)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.FillinType target = null;
            // This never grows the list: position i must already exist, or
            // IndexOutOfBoundsException is thrown.
            target = (com.emc.documentum.xml.le.binding.dialog.FillinType)get_store().find_element_user(FILLIN$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(fillin);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "fillin" element
     */
    public com.emc.documentum.xml.le.binding.dialog.FillinType insertNewFillin(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.FillinType target = null;
            // The new empty element takes position i among the fillin children, and the elements
            // formerly at i and above shift up by one.
            target = (com.emc.documentum.xml.le.binding.dialog.FillinType)get_store().insert_element_user(FILLIN$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "fillin" element
     */
    public com.emc.documentum.xml.le.binding.dialog.FillinType addNewFillin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.FillinType target = null;
            // With two fillin children already present, the returned element is the one later
            // found at index 2.
            target = (com.emc.documentum.xml.le.binding.dialog.FillinType)get_store().add_element_user(FILLIN$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "fillin" element
     */
    public void removeFillin(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later fillin children shift down by one: removing index 1 of three makes the former
            // index 2 become index 1.
            get_store().remove_element(FILLIN$2, i);
        }
    }
    
    /**
     * Gets array of all "menu" elements
     */
    public com.emc.documentum.xml.le.binding.dialog.MenuType[] getMenuArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This works like getFillinArray, gathering only menu children, and returns an empty
            // array when there are none.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(MENU$4, targetList);
            com.emc.documentum.xml.le.binding.dialog.MenuType[] result = new com.emc.documentum.xml.le.binding.dialog.MenuType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "menu" element
     */
    public com.emc.documentum.xml.le.binding.dialog.MenuType getMenuArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.MenuType target = null;
            // Menu indices ignore every other kind of child, so index 0 is the first menu even
            // when fillin elements come before it.
            target = (com.emc.documentum.xml.le.binding.dialog.MenuType)get_store().find_element_user(MENU$4, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "menu" element
     */
    public int sizeOfMenuArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MENU$4);
        }
    }
    
    /**
     * Sets array of all "menu" element
     */
    public void setMenuArray(com.emc.documentum.xml.le.binding.dialog.MenuType[] menuArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The menu children are replaced wholesale to match the array's length and order.
            arraySetterHelper(menuArray, MENU$4);
        }
    }
    
    /**
     * Sets ith "menu" element
     */
    public void setMenuArray(int i, com.emc.documentum.xml.le.binding.dialog.MenuType menu)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.MenuType target = null;
            // The menu at i must already exist; this call overwrites an existing menu and cannot
            // append one.
            target = (com.emc.documentum.xml.le.binding.dialog.MenuType)get_store().find_element_user(MENU$4, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(menu);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "menu" element
     */
    public com.emc.documentum.xml.le.binding.dialog.MenuType insertNewMenu(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.MenuType target = null;
            // The inserted menu becomes index i, and the menus that followed it move up by one.
            target = (com.emc.documentum.xml.le.binding.dialog.MenuType)get_store().insert_element_user(MENU$4, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "menu" element
     */
    public com.emc.documentum.xml.le.binding.dialog.MenuType addNewMenu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.MenuType target = null;
            target = (com.emc.documentum.xml.le.binding.dialog.MenuType)get_store().add_element_user(MENU$4);
            return target;
        }
    }
    
    /**
     * Removes the ith "menu" element
     */
    public void removeMenu(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The menus after position i move down one index.
            get_store().remove_element(MENU$4, i);
        }
    }
    
    /**
     * Gets array of all "message" elements
     */
    public com.emc.documentum.xml.le.binding.dialog.MessageType[] getMessageArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Only message children are gathered; the array is new, but its entries are the live
            // elements.
            get_store().find_all_element_users(MESSAGE$6, targetList);
            com.emc.documentum.xml.le.binding.dialog.MessageType[] result = new com.emc.documentum.xml.le.binding.dialog.MessageType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "message" element
     */
    public com.emc.documentum.xml.le.binding.dialog.MessageType getMessageArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.MessageType target = null;
            // A missing index gives IndexOutOfBoundsException rather than null.
            target = (com.emc.documentum.xml.le.binding.dialog.MessageType)get_store().find_element_user(MESSAGE$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "message" element
     */
    public int sizeOfMessageArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MESSAGE$6);
        }
    }
    
    /**
     * Sets array of all "message" element
     */
    public void setMessageArray(com.emc.documentum.xml.le.binding.dialog.MessageType[] messageArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The message children are rebuilt to match the array, with extras removed or missing
            // ones added.
            arraySetterHelper(messageArray, MESSAGE$6);
        }
    }
    
    /**
     * Sets ith "message" element
     */
    public void setMessageArray(int i, com.emc.documentum.xml.le.binding.dialog.MessageType message)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.MessageType target = null;
            // The message at i is overwritten in place, so no new element is created.
            target = (com.emc.documentum.xml.le.binding.dialog.MessageType)get_store().find_element_user(MESSAGE$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(message);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "message" element
     */
    public com.emc.documentum.xml.le.binding.dialog.MessageType insertNewMessage(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.MessageType target = null;
            // The new message takes position i among the messages, shifting the later ones up.
            target = (com.emc.documentum.xml.le.binding.dialog.MessageType)get_store().insert_element_user(MESSAGE$6, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "message" element
     */
    public com.emc.documentum.xml.le.binding.dialog.MessageType addNewMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.MessageType target = null;
            // The new message is appended after the existing messages, so its index equals the
            // previous sizeOfMessageArray().
            target = (com.emc.documentum.xml.le.binding.dialog.MessageType)get_store().add_element_user(MESSAGE$6);
            return target;
        }
    }
    
    /**
     * Removes the ith "message" element
     */
    public void removeMessage(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(MESSAGE$6, i);
        }
    }
    
    /**
     * Gets array of all "button" elements
     */
    public com.emc.documentum.xml.le.binding.dialog.ButtonType[] getButtonArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects button children in document order into a freshly sized typed array.
            get_store().find_all_element_users(BUTTON$8, targetList);
            com.emc.documentum.xml.le.binding.dialog.ButtonType[] result = new com.emc.documentum.xml.le.binding.dialog.ButtonType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "button" element
     */
    public com.emc.documentum.xml.le.binding.dialog.ButtonType getButtonArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ButtonType target = null;
            // Button positions are counted among buttons only; i at or beyond sizeOfButtonArray()
            // throws.
            target = (com.emc.documentum.xml.le.binding.dialog.ButtonType)get_store().find_element_user(BUTTON$8, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "button" element
     */
    public int sizeOfButtonArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(BUTTON$8);
        }
    }
    
    /**
     * Sets array of all "button" element
     */
    public void setButtonArray(com.emc.documentum.xml.le.binding.dialog.ButtonType[] buttonArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The button children are made to match the array entry for entry.
            arraySetterHelper(buttonArray, BUTTON$8);
        }
    }
    
    /**
     * Sets ith "button" element
     */
    public void setButtonArray(int i, com.emc.documentum.xml.le.binding.dialog.ButtonType button)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ButtonType target = null;
            // The button must already exist at i; this replaces its content and cannot extend the
            // list.
            target = (com.emc.documentum.xml.le.binding.dialog.ButtonType)get_store().find_element_user(BUTTON$8, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(button);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "button" element
     */
    public com.emc.documentum.xml.le.binding.dialog.ButtonType insertNewButton(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ButtonType target = null;
            // Inserts an empty button at position i and moves the later buttons up.
            target = (com.emc.documentum.xml.le.binding.dialog.ButtonType)get_store().insert_element_user(BUTTON$8, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "button" element
     */
    public com.emc.documentum.xml.le.binding.dialog.ButtonType addNewButton()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ButtonType target = null;
            target = (com.emc.documentum.xml.le.binding.dialog.ButtonType)get_store().add_element_user(BUTTON$8);
            return target;
        }
    }
    
    /**
     * Removes the ith "button" element
     */
    public void removeButton(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The buttons after i shift down one position.
            get_store().remove_element(BUTTON$8, i);
        }
    }
    
    /**
     * Gets array of all "dialogGroup" elements
     */
    public com.emc.documentum.xml.le.binding.dialog.DialogGroupType[] getDialogGroupArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Only direct dialogGroup children of this group are collected, not groups nested
            // deeper, so walking the whole tree means calling this again on each returned group.
            get_store().find_all_element_users(DIALOGGROUP$10, targetList);
            com.emc.documentum.xml.le.binding.dialog.DialogGroupType[] result = new com.emc.documentum.xml.le.binding.dialog.DialogGroupType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "dialogGroup" element
     */
    public com.emc.documentum.xml.le.binding.dialog.DialogGroupType getDialogGroupArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.DialogGroupType target = null;
            // Returns the i-th nested group, or throws when i is out of range.
            target = (com.emc.documentum.xml.le.binding.dialog.DialogGroupType)get_store().find_element_user(DIALOGGROUP$10, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "dialogGroup" element
     */
    public int sizeOfDialogGroupArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DIALOGGROUP$10);
        }
    }
    
    /**
     * Sets array of all "dialogGroup" element
     */
    public void setDialogGroupArray(com.emc.documentum.xml.le.binding.dialog.DialogGroupType[] dialogGroupArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The nested groups are replaced to match the array, so any groups inside the old
            // children go with them.
            arraySetterHelper(dialogGroupArray, DIALOGGROUP$10);
        }
    }
    
    /**
     * Sets ith "dialogGroup" element
     */
    public void setDialogGroupArray(int i, com.emc.documentum.xml.le.binding.dialog.DialogGroupType dialogGroup)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.DialogGroupType target = null;
            // Overwrites the content of the existing nested group at i, including anything nested
            // inside it.
            target = (com.emc.documentum.xml.le.binding.dialog.DialogGroupType)get_store().find_element_user(DIALOGGROUP$10, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(dialogGroup);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "dialogGroup" element
     */
    public com.emc.documentum.xml.le.binding.dialog.DialogGroupType insertNewDialogGroup(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.DialogGroupType target = null;
            // The new empty nested group takes index i, and the later groups move up.
            target = (com.emc.documentum.xml.le.binding.dialog.DialogGroupType)get_store().insert_element_user(DIALOGGROUP$10, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "dialogGroup" element
     */
    public com.emc.documentum.xml.le.binding.dialog.DialogGroupType addNewDialogGroup()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.DialogGroupType target = null;
            // Appends an empty nested group whose own children can then be filled in through the
            // same accessors.
            target = (com.emc.documentum.xml.le.binding.dialog.DialogGroupType)get_store().add_element_user(DIALOGGROUP$10);
            return target;
        }
    }
    
    /**
     * Removes the ith "dialogGroup" element
     */
    public void removeDialogGroup(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the nested group at i together with everything inside it.
            get_store().remove_element(DIALOGGROUP$10, i);
        }
    }
    
    /**
     * Gets the "separator" attribute
     */
    public boolean getSeparator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Lookup falls back in three stages: the attribute as written, then the schema
            // default, and finally false.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SEPARATOR$12);
            if (target == null)
            {
                // The schema's default is used only when the attribute itself is missing.
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(SEPARATOR$12);
            }
            if (target == null)
            {
                // With the attribute missing and no schema default, the result is false.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "separator" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetSeparator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(SEPARATOR$12);
            if (target == null)
            {
                // Unlike getSeparator, no false fallback applies here, so the result is null when
                // the attribute is missing and the schema gives no default.
                target = (org.apache.xmlbeans.XmlBoolean)get_default_attribute_value(SEPARATOR$12);
            }
            return target;
        }
    }
    
    /**
     * True if has "separator" attribute
     */
    public boolean isSetSeparator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only an attribute actually present counts, so this can return false while
            // getSeparator returns a schema default.
            return get_store().find_attribute_user(SEPARATOR$12) != null;
        }
    }
    
    /**
     * Sets the "separator" attribute
     */
    public void setSeparator(boolean separator)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SEPARATOR$12);
            if (target == null)
            {
                // The attribute is created on first write and updated in place afterwards.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(SEPARATOR$12);
            }
            target.setBooleanValue(separator);
        }
    }
    
    /**
     * Sets (as xml) the "separator" attribute
     */
    public void xsetSeparator(org.apache.xmlbeans.XmlBoolean separator)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(SEPARATOR$12);
            if (target == null)
            {
                // The attribute is created on demand, so xsetSeparator also works on a group that
                // has no separator yet.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(SEPARATOR$12);
            }
            target.set(separator);
        }
    }
    
    /**
     * Unsets the "separator" attribute
     */
    public void unsetSeparator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getSeparator falls back to the schema default or to false.
            get_store().remove_attribute(SEPARATOR$12);
        }
    }
}
