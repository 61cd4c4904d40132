/*
 * Binds a message dialog item with an optional title element and an ordered list of prompt
 * elements, both in the dialog namespace. The title accessors treat the first title child as the
 * single value, while the prompt accessors address children by zero-based index in document order.
 * Each method locks the object's monitor and calls check_orphaned before using the XmlBeans store.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.MessageType;
import com.emc.documentum.xml.le.binding.dialog.PromptType;
import com.emc.documentum.xml.le.binding.dialog.TitleType;

import org.apache.xmlbeans.SchemaType;

public class MessageTypeImpl extends DialogItemTypeImpl implements MessageType {
	private static final javax.xml.namespace.QName TITLE$0 = new javax.xml.namespace.QName(
			"http://www.emc.com/documentum/xml/le/dialog", "title");
	private static final javax.xml.namespace.QName PROMPT$2 = new javax.xml.namespace.QName(
			"http://www.emc.com/documentum/xml/le/dialog", "prompt");

	public MessageTypeImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Returns the first title child, or null when the message has none; isSetTitle tells the two
	 * cases apart without fetching.
	 */
	public TitleType getTitle() {
		synchronized (monitor()) {
			check_orphaned();
			TitleType target = null;
			target = (TitleType) get_store().find_element_user(TITLE$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	public boolean isSetTitle() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(TITLE$0) != 0;
		}
	}

	/**
	 * Overwrites the first title's content, appending an empty title first only when none exists.
	 */
	public void setTitle(TitleType title) {
		synchronized (monitor()) {
			check_orphaned();
			TitleType target = null;
			target = (TitleType) get_store().find_element_user(TITLE$0, 0);
			if (target == null) {
				target = (TitleType) get_store().add_element_user(TITLE$0);
			}
			target.set(title);
		}
	}

	public TitleType addNewTitle() {
		synchronized (monitor()) {
			check_orphaned();
			TitleType target = null;
			target = (TitleType) get_store().add_element_user(TITLE$0);
			return target;
		}
	}

	public void unsetTitle() {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(TITLE$0, 0);
		}
	}

	/**
	 * Collects the prompt children in document order into a new array, which is empty rather than
	 * null when there are none.
	 */
	public PromptType[] getPromptArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(PROMPT$2, targetList);
			PromptType[] result = new PromptType[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Throws IndexOutOfBoundsException instead of returning null for a missing index; for example,
	 * with one prompt only index 0 succeeds.
	 */
	public PromptType getPromptArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			PromptType target = null;
			target = (PromptType) get_store().find_element_user(PROMPT$2, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	public int sizeOfPromptArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(PROMPT$2);
		}
	}

	public void setPromptArray(PromptType[] promptArray) {
		synchronized (monitor()) {
			check_orphaned();
			arraySetterHelper(promptArray, PROMPT$2);
		}
	}

	/**
	 * Never appends, so an index at or past sizeOfPromptArray throws instead of growing the list.
	 */
	public void setPromptArray(int i, PromptType prompt) {
		synchronized (monitor()) {
			check_orphaned();
			PromptType target = null;
			target = (PromptType) get_store().find_element_user(PROMPT$2, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(prompt);
		}
	}

	/**
	 * Inserts an empty prompt at position i, moving later prompts one place on; addNewPrompt
	 * appends at the end.
	 */
	public PromptType insertNewPrompt(int i) {
		synchronized (monitor()) {
			check_orphaned();
			PromptType target = null;
			target = (PromptType) get_store().insert_element_user(PROMPT$2, i);
			return target;
		}
	}

	public PromptType addNewPrompt() {
		synchronized (monitor()) {
			check_orphaned();
			PromptType target = null;
			target = (PromptType) get_store().add_element_user(PROMPT$2);
			return target;
		}
	}

	public void removePrompt(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(PROMPT$2, i);
		}
	}
}
