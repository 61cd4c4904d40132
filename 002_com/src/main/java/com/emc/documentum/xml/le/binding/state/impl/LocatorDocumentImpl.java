/*
 * Binds a document whose root is a single locator element, the same qualified name used for the
 * locator child of a baseline context. Every accessor synchronizes on the object's monitor and
 * verifies the object is still attached before reading or changing the store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.LocatorDocument;
import com.emc.documentum.xml.le.binding.state.LocatorType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one locator element.
 *
 * This is a complex type.
 */
public class LocatorDocumentImpl extends XmlComplexContentImpl implements LocatorDocument
{
	public LocatorDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName LOCATOR$0 = new QName("http://www.emc.com/documentum/xml/le/state", "locator");

	/**
	 * Gets the "locator" element
	 */
	public LocatorType getLocator()
	{
		synchronized (monitor())
		{
			check_orphaned();
			LocatorType target = null;
			target = (LocatorType)get_store().find_element_user(LOCATOR$0, 0);
			if (target == null)
			{
				// A document with no locator reports null rather than creating one, so reads never
				// change the tree.
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "locator" element
	 */
	public void setLocator(LocatorType locator)
	{
		synchronized (monitor())
		{
			check_orphaned();
			LocatorType target = null;
			target = (LocatorType)get_store().find_element_user(LOCATOR$0, 0);
			if (target == null)
			{
				// Appended lazily on the first set, then filled from the argument.
				target = (LocatorType)get_store().add_element_user(LOCATOR$0);
			}
			target.set(locator);
		}
	}

	/**
	 * Appends and returns a new empty "locator" element
	 */
	public LocatorType addNewLocator()
	{
		synchronized (monitor())
		{
			check_orphaned();
			LocatorType target = null;
			target = (LocatorType)get_store().add_element_user(LOCATOR$0);
			return target;
		}
	}
}
