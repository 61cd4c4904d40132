/*
 * Binds a document whose root is the menu element of the dialog namespace. Its accessors read,
 * replace or create that root in the XmlBeans store. Each one locks the object's monitor and calls
 * check_orphaned first, so a detached object fails before the store is touched.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.MenuDocument;
import com.emc.documentum.xml.le.binding.dialog.MenuType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class MenuDocumentImpl extends XmlComplexContentImpl implements
		MenuDocument {
	private static final javax.xml.namespace.QName MENU$0 = new javax.xml.namespace.QName(
			"http://www.emc.com/documentum/xml/le/dialog", "menu");

	public MenuDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Returns the first menu element in the store, or null when the document has none yet.
	 */
	public MenuType getMenu() {
		synchronized (monitor()) {
			check_orphaned();
			MenuType target = null;
			target = (MenuType) get_store().find_element_user(MENU$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Overwrites the existing menu with the argument's content, appending an empty menu first only
	 * when none exists.
	 */
	public void setMenu(MenuType menu) {
		synchronized (monitor()) {
			check_orphaned();
			MenuType target = null;
			target = (MenuType) get_store().find_element_user(MENU$0, 0);
			if (target == null) {
				target = (MenuType) get_store().add_element_user(MENU$0);
			}
			target.set(menu);
		}
	}

	public MenuType addNewMenu() {
		synchronized (monitor()) {
			check_orphaned();
			MenuType target = null;
			target = (MenuType) get_store().add_element_user(MENU$0);
			return target;
		}
	}
}
