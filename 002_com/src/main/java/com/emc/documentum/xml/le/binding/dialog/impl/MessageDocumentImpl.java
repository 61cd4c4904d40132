/*
 * Binds a document whose root is the message element of the dialog namespace, and reads, replaces
 * or creates that root in the XmlBeans store. Each accessor locks the object's monitor and calls
 * check_orphaned before touching the store.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.MessageDocument;
import com.emc.documentum.xml.le.binding.dialog.MessageType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class MessageDocumentImpl extends XmlComplexContentImpl implements
		MessageDocument {
	private static final javax.xml.namespace.QName MESSAGE$0 = new javax.xml.namespace.QName(
			"http://www.emc.com/documentum/xml/le/dialog", "message");

	public MessageDocumentImpl(SchemaType sType) {
		super(sType);
	}

	public MessageType getMessage() {
		synchronized (monitor()) {
			check_orphaned();
			MessageType target = null;
			target = (MessageType) get_store().find_element_user(MESSAGE$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Reuses the first message when one exists and otherwise appends an empty one, then overwrites
	 * its content with the argument.
	 */
	public void setMessage(MessageType message) {
		synchronized (monitor()) {
			check_orphaned();
			MessageType target = null;
			target = (MessageType) get_store().find_element_user(MESSAGE$0, 0);
			if (target == null) {
				target = (MessageType) get_store().add_element_user(MESSAGE$0);
			}
			target.set(message);
		}
	}

	/**
	 * Always appends, even when a message already exists, and returns the live child for filling
	 * in place.
	 */
	public MessageType addNewMessage() {
		synchronized (monitor()) {
			check_orphaned();
			MessageType target = null;
			target = (MessageType) get_store().add_element_user(MESSAGE$0);
			return target;
		}
	}
}
