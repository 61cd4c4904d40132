/*
 * Adds a single locator child to the context type it extends, so a baseline context carries both
 * the inherited variables element and a locator. Reads and writes go through the XMLBeans store
 * under the object's monitor. setLocator overwrites the first locator in place instead of adding a
 * second.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.BaselineContextType;
import com.emc.documentum.xml.le.binding.state.LocatorType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML baselineContextType.
 *
 * This is a complex type.
 */
public class BaselineContextTypeImpl extends ContextTypeImpl implements BaselineContextType
{
	public BaselineContextTypeImpl(SchemaType sType)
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
			// Appends unconditionally, so calling this when a locator already exists leaves two,
			// and getLocator keeps returning the first.
			target = (LocatorType)get_store().add_element_user(LOCATOR$0);
			return target;
		}
	}
}
