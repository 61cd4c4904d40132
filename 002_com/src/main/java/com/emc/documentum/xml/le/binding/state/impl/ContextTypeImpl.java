/*
 * Provides the optional variables child shared by the baseline, dialog and external-app context
 * types, which extend this class. Get, set, add, presence test and removal all act on the
 * variables elements in the XMLBeans store while holding the object's monitor. Each first confirms
 * that the object is still attached.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ContextType;
import com.emc.documentum.xml.le.binding.state.VariablesType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML contextType.
 *
 * This is a complex type.
 */
public class ContextTypeImpl extends XmlComplexContentImpl implements ContextType
{
	public ContextTypeImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName VARIABLES$0 = new QName("http://www.emc.com/documentum/xml/le/state", "variables");

	/**
	 * Gets the "variables" element
	 */
	public VariablesType getVariables()
	{
		synchronized (monitor())
		{
			check_orphaned();
			VariablesType target = null;
			target = (VariablesType)get_store().find_element_user(VARIABLES$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * True if has "variables" element
	 */
	public boolean isSetVariables()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Counts rather than fetching, so presence is reported without creating or casting any
			// element. Any nonzero count, including duplicates added through addNewVariables,
			// reads as set.
			return get_store().count_elements(VARIABLES$0) != 0;
		}
	}

	/**
	 * Sets the "variables" element
	 */
	public void setVariables(VariablesType variables)
	{
		synchronized (monitor())
		{
			check_orphaned();
			VariablesType target = null;
			target = (VariablesType)get_store().find_element_user(VARIABLES$0, 0);
			if (target == null)
			{
				target = (VariablesType)get_store().add_element_user(VARIABLES$0);
			}
			target.set(variables);
		}
	}

	/**
	 * Appends and returns a new empty "variables" element
	 */
	public VariablesType addNewVariables()
	{
		synchronized (monitor())
		{
			check_orphaned();
			VariablesType target = null;
			target = (VariablesType)get_store().add_element_user(VARIABLES$0);
			return target;
		}
	}

	/**
	 * Unsets the "variables" element
	 */
	public void unsetVariables()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Removes only the element at index 0, so if addNewVariables had created two, one
			// remains afterwards.
			get_store().remove_element(VARIABLES$0, 0);
		}
	}
}
