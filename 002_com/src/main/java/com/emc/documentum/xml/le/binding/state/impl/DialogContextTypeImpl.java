/*
 * Extends the shared context type with a dialog child, giving a dialog context both the inherited
 * variables element and a dialog element. The accessors follow the same locked find-or-append
 * pattern through the XMLBeans store as the other bindings in this package.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.dialog.DialogType;
import com.emc.documentum.xml.le.binding.state.DialogContextType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML dialogContextType.
 *
 * This is a complex type.
 */
public class DialogContextTypeImpl extends ContextTypeImpl implements DialogContextType
{
	public DialogContextTypeImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Unlike the other names here, this element lives in the dialog namespace, so a dialog child
	 * written under the state namespace would not be found by these accessors.
	 */
	private static final QName DIALOG$0 = new QName("http://www.emc.com/documentum/xml/le/dialog", "dialog");

	/**
	 * Gets the "dialog" element
	 */
	public DialogType getDialog()
	{
		synchronized (monitor())
		{
			check_orphaned();
			DialogType target = null;
			target = (DialogType)get_store().find_element_user(DIALOG$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "dialog" element
	 */
	public void setDialog(DialogType dialog)
	{
		synchronized (monitor())
		{
			check_orphaned();
			DialogType target = null;
			target = (DialogType)get_store().find_element_user(DIALOG$0, 0);
			if (target == null)
			{
				target = (DialogType)get_store().add_element_user(DIALOG$0);
			}
			target.set(dialog);
		}
	}

	/**
	 * Appends and returns a new empty "dialog" element
	 */
	public DialogType addNewDialog()
	{
		synchronized (monitor())
		{
			check_orphaned();
			DialogType target = null;
			target = (DialogType)get_store().add_element_user(DIALOG$0);
			return target;
		}
	}
}
