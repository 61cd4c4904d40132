/*
 * Binds a menu dialog item: an optional prompt element, an ordered list of menuChoice elements,
 * and the unqualified attributes mandatory, select, choice and flow. Each accessor locks the
 * object's monitor and calls check_orphaned, so a detached object fails before the XmlBeans store
 * is read or edited in place. Element lookups use names in the dialog namespace, while attribute
 * lookups use an empty namespace. The xget methods return the live typed XML value, while the
 * plain getters convert it to a Java boolean or enumeration constant.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.MenuChoiceType;
import com.emc.documentum.xml.le.binding.dialog.MenuPropertyChoiceType;
import com.emc.documentum.xml.le.binding.dialog.MenuPropertyFlowType;
import com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType;
import com.emc.documentum.xml.le.binding.dialog.MenuType;
import com.emc.documentum.xml.le.binding.dialog.PromptType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;

public class MenuTypeImpl extends DialogItemTypeImpl implements MenuType {
	private static final javax.xml.namespace.QName PROMPT$0 = new javax.xml.namespace.QName(
			"http://www.emc.com/documentum/xml/le/dialog", "prompt");
	private static final javax.xml.namespace.QName MENUCHOICE$2 = new javax.xml.namespace.QName(
			"http://www.emc.com/documentum/xml/le/dialog", "menuChoice");
	/**
	 * Attribute names carry an empty namespace, so they match unqualified attributes on the menu
	 * element, unlike the namespaced element names above.
	 */
	private static final javax.xml.namespace.QName MANDATORY$4 = new javax.xml.namespace.QName(
			"", "mandatory");
	private static final javax.xml.namespace.QName SELECT$6 = new javax.xml.namespace.QName(
			"", "select");
	private static final javax.xml.namespace.QName CHOICE$8 = new javax.xml.namespace.QName(
			"", "choice");
	private static final javax.xml.namespace.QName FLOW$10 = new javax.xml.namespace.QName(
			"", "flow");

	public MenuTypeImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Returns the first prompt child, or null when the menu has none.
	 */
	public PromptType getPrompt() {
		synchronized (monitor()) {
			check_orphaned();
			PromptType target = null;
			target = (PromptType) get_store().find_element_user(PROMPT$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	public boolean isSetPrompt() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(PROMPT$0) != 0;
		}
	}

	/**
	 * Overwrites the content of the first existing prompt, appending an empty prompt first only
	 * when none exists. Repeated calls therefore reuse one child instead of adding more.
	 */
	public void setPrompt(PromptType prompt) {
		synchronized (monitor()) {
			check_orphaned();
			PromptType target = null;
			target = (PromptType) get_store().find_element_user(PROMPT$0, 0);
			if (target == null) {
				target = (PromptType) get_store().add_element_user(PROMPT$0);
			}
			target.set(prompt);
		}
	}

	/**
	 * Appends an empty prompt without looking for an existing one and returns that live child,
	 * which the caller fills in place.
	 */
	public PromptType addNewPrompt() {
		synchronized (monitor()) {
			check_orphaned();
			PromptType target = null;
			target = (PromptType) get_store().add_element_user(PROMPT$0);
			return target;
		}
	}

	public void unsetPrompt() {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(PROMPT$0, 0);
		}
	}

	/**
	 * Gathers the current menuChoice children in document order into a new array, which is empty
	 * rather than null when there are none. Later additions or removals don't change the array's
	 * length, but its entries are the live child objects.
	 */
	public MenuChoiceType[] getMenuChoiceArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(MENUCHOICE$2, targetList);
			MenuChoiceType[] result = new MenuChoiceType[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Looks up a choice by zero-based index and throws IndexOutOfBoundsException for a missing
	 * one, instead of returning null as getPrompt does. For example, with two choices an index of
	 * 2 throws.
	 */
	public MenuChoiceType getMenuChoiceArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			MenuChoiceType target = null;
			target = (MenuChoiceType) get_store().find_element_user(MENUCHOICE$2,
					i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	public int sizeOfMenuChoiceArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(MENUCHOICE$2);
		}
	}

	/**
	 * Replaces the whole menuChoice list through arraySetterHelper, so afterwards the count of
	 * choices equals the array's length.
	 */
	public void setMenuChoiceArray(MenuChoiceType[] menuChoiceArray) {
		synchronized (monitor()) {
			check_orphaned();
			arraySetterHelper(menuChoiceArray, MENUCHOICE$2);
		}
	}

	/**
	 * Overwrites the content of the existing i-th choice. Unlike setPrompt it never appends, so an
	 * index at or past sizeOfMenuChoiceArray throws IndexOutOfBoundsException.
	 */
	public void setMenuChoiceArray(int i, MenuChoiceType menuChoice) {
		synchronized (monitor()) {
			check_orphaned();
			MenuChoiceType target = null;
			target = (MenuChoiceType) get_store().find_element_user(MENUCHOICE$2,
					i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(menuChoice);
		}
	}

	/**
	 * Inserts an empty choice at position i, moving later choices one place on, and returns it for
	 * filling in place; addNewMenuChoice is the append case.
	 */
	public MenuChoiceType insertNewMenuChoice(int i) {
		synchronized (monitor()) {
			check_orphaned();
			MenuChoiceType target = null;
			target = (MenuChoiceType) get_store().insert_element_user(MENUCHOICE$2,
					i);
			return target;
		}
	}

	public MenuChoiceType addNewMenuChoice() {
		synchronized (monitor()) {
			check_orphaned();
			MenuChoiceType target = null;
			target = (MenuChoiceType) get_store().add_element_user(MENUCHOICE$2);
			return target;
		}
	}

	/**
	 * Removing a choice moves later choices down one place, so indexes taken before the call then
	 * refer to the next choice.
	 */
	public void removeMenuChoice(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(MENUCHOICE$2, i);
		}
	}

	/**
	 * Resolves the flag in three steps: an explicit mandatory attribute, else the schema default
	 * for it, else false. For example, a menu with no attribute and no schema default reads as
	 * false.
	 */
	public boolean getMandatory() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(MANDATORY$4);
			if (target == null) {
				target = (SimpleValue) get_default_attribute_value(MANDATORY$4);
			}
			if (target == null) {
				return false;
			}
			return target.getBooleanValue();
		}
	}

	/**
	 * Returns the typed attribute, else the schema default, and null when neither exists, so
	 * unlike getMandatory the caller must check for null.
	 */
	public XmlBoolean xgetMandatory() {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean target = null;
			target = (XmlBoolean) get_store().find_attribute_user(MANDATORY$4);
			if (target == null) {
				target = (XmlBoolean) get_default_attribute_value(MANDATORY$4);
			}
			return target;
		}
	}

	/**
	 * Only an attribute present in the document counts; a value that comes from the schema default
	 * leaves this false.
	 */
	public boolean isSetMandatory() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().find_attribute_user(MANDATORY$4) != null;
		}
	}

	/**
	 * Creates the attribute on first use and then stores the boolean, so isSetMandatory becomes
	 * true even when the value matches the default.
	 */
	public void setMandatory(boolean mandatory) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(MANDATORY$4);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(MANDATORY$4);
			}
			target.setBooleanValue(mandatory);
		}
	}

	public void xsetMandatory(XmlBoolean mandatory) {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean target = null;
			target = (XmlBoolean) get_store().find_attribute_user(MANDATORY$4);
			if (target == null) {
				target = (XmlBoolean) get_store().add_attribute_user(MANDATORY$4);
			}
			target.set(mandatory);
		}
	}

	/**
	 * After removal, getMandatory falls back to the schema default, or to false.
	 */
	public void unsetMandatory() {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_attribute(MANDATORY$4);
		}
	}

	/**
	 * Returns the attribute's enumeration constant, or null when the attribute is absent. No
	 * schema default is consulted here, unlike getMandatory.
	 */
	public MenuPropertySelectType.Enum getSelect() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(SELECT$6);
			if (target == null) {
				return null;
			}
			return (MenuPropertySelectType.Enum) target.getEnumValue();
		}
	}

	public MenuPropertySelectType xgetSelect() {
		synchronized (monitor()) {
			check_orphaned();
			MenuPropertySelectType target = null;
			target = (MenuPropertySelectType) get_store()
					.find_attribute_user(SELECT$6);
			return target;
		}
	}

	/**
	 * Adds the attribute when it is missing and then stores the constant; choice and flow use the
	 * same find-or-add steps.
	 */
	public void setSelect(MenuPropertySelectType.Enum select) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(SELECT$6);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(SELECT$6);
			}
			target.setEnumValue(select);
		}
	}

	public void xsetSelect(MenuPropertySelectType select) {
		synchronized (monitor()) {
			check_orphaned();
			MenuPropertySelectType target = null;
			target = (MenuPropertySelectType) get_store()
					.find_attribute_user(SELECT$6);
			if (target == null) {
				target = (MenuPropertySelectType) get_store().add_attribute_user(
						SELECT$6);
			}
			target.set(select);
		}
	}

	/**
	 * Same lookup as getSelect for the choice attribute: null when it is absent, otherwise its
	 * constant.
	 */
	public MenuPropertyChoiceType.Enum getChoice() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(CHOICE$8);
			if (target == null) {
				return null;
			}
			return (MenuPropertyChoiceType.Enum) target.getEnumValue();
		}
	}

	public MenuPropertyChoiceType xgetChoice() {
		synchronized (monitor()) {
			check_orphaned();
			MenuPropertyChoiceType target = null;
			target = (MenuPropertyChoiceType) get_store().find_attribute_user(
					CHOICE$8);
			return target;
		}
	}

	public void setChoice(MenuPropertyChoiceType.Enum choice) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(CHOICE$8);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(CHOICE$8);
			}
			target.setEnumValue(choice);
		}
	}

	public void xsetChoice(MenuPropertyChoiceType choice) {
		synchronized (monitor()) {
			check_orphaned();
			MenuPropertyChoiceType target = null;
			target = (MenuPropertyChoiceType) get_store().find_attribute_user(
					CHOICE$8);
			if (target == null) {
				target = (MenuPropertyChoiceType) get_store().add_attribute_user(
						CHOICE$8);
			}
			target.set(choice);
		}
	}

	/**
	 * Same lookup as getSelect for the flow attribute: null when it is absent, otherwise its
	 * constant.
	 */
	public MenuPropertyFlowType.Enum getFlow() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(FLOW$10);
			if (target == null) {
				return null;
			}
			return (MenuPropertyFlowType.Enum) target.getEnumValue();
		}
	}

	public MenuPropertyFlowType xgetFlow() {
		synchronized (monitor()) {
			check_orphaned();
			MenuPropertyFlowType target = null;
			target = (MenuPropertyFlowType) get_store().find_attribute_user(FLOW$10);
			return target;
		}
	}

	public void setFlow(MenuPropertyFlowType.Enum flow) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(FLOW$10);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(FLOW$10);
			}
			target.setEnumValue(flow);
		}
	}

	public void xsetFlow(MenuPropertyFlowType flow) {
		synchronized (monitor()) {
			check_orphaned();
			MenuPropertyFlowType target = null;
			target = (MenuPropertyFlowType) get_store().find_attribute_user(FLOW$10);
			if (target == null) {
				target = (MenuPropertyFlowType) get_store().add_attribute_user(
						FLOW$10);
			}
			target.set(flow);
		}
	}
}
