/*
 * Binds a document whose root is a single dialogContext element in the state namespace. The getter
 * returns the first such child or null, and the setter overwrites that child or creates it first.
 * The appender adds a new one on each call, and all three run under the object's monitor after an
 * attachment check.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.DialogContextDocument;
import com.emc.documentum.xml.le.binding.state.DialogContextType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one dialogContext element.
 *
 * This is a complex type.
 */
public class DialogContextDocumentImpl extends XmlComplexContentImpl implements DialogContextDocument
{
	public DialogContextDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName DIALOGCONTEXT$0 = new QName("http://www.emc.com/documentum/xml/le/state", "dialogContext");

	/**
	 * Gets the "dialogContext" element
	 */
	public DialogContextType getDialogContext()
	{
		synchronized (monitor())
		{
			// Checked before touching the store, so using this object after it has been detached
			// from its document fails here.
			check_orphaned();
			DialogContextType target = null;
			target = (DialogContextType)get_store().find_element_user(DIALOGCONTEXT$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "dialogContext" element
	 */
	public void setDialogContext(DialogContextType dialogContext)
	{
		synchronized (monitor())
		{
			check_orphaned();
			DialogContextType target = null;
			target = (DialogContextType)get_store().find_element_user(DIALOGCONTEXT$0, 0);
			if (target == null)
			{
				// Created only when absent, so repeated setDialogContext calls do not add further
				// elements.
				target = (DialogContextType)get_store().add_element_user(DIALOGCONTEXT$0);
			}
			target.set(dialogContext);
		}
	}

	/**
	 * Appends and returns a new empty "dialogContext" element
	 */
	public DialogContextType addNewDialogContext()
	{
		synchronized (monitor())
		{
			check_orphaned();
			DialogContextType target = null;
			target = (DialogContextType)get_store().add_element_user(DIALOGCONTEXT$0);
			return target;
		}
	}
}
