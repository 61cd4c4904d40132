/*
 * Extends the shared context type with an extAppRef child, so an external-app context holds the
 * inherited variables element plus a reference element. Each accessor locks the monitor, checks
 * attachment and works on the first extAppRef child through the XMLBeans store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ExtAppContextType;
import com.emc.documentum.xml.le.binding.state.ExtAppRefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML extAppContextType.
 *
 * This is a complex type.
 */
public class ExtAppContextTypeImpl extends ContextTypeImpl implements ExtAppContextType
{
	public ExtAppContextTypeImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Same qualified name as the standalone extAppRef document binding, so the element written
	 * here has the same name as that document's root.
	 */
	private static final QName EXTAPPREF$0 = new QName("http://www.emc.com/documentum/xml/le/state", "extAppRef");

	/**
	 * Gets the "extAppRef" element
	 */
	public ExtAppRefType getExtAppRef()
	{
		synchronized (monitor())
		{
			check_orphaned();
			ExtAppRefType target = null;
			target = (ExtAppRefType)get_store().find_element_user(EXTAPPREF$0, 0);
			if (target == null)
			{
				// Null means no reference is present, so callers must check before use.
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "extAppRef" element
	 */
	public void setExtAppRef(ExtAppRefType extAppRef)
	{
		synchronized (monitor())
		{
			check_orphaned();
			ExtAppRefType target = null;
			target = (ExtAppRefType)get_store().find_element_user(EXTAPPREF$0, 0);
			if (target == null)
			{
				target = (ExtAppRefType)get_store().add_element_user(EXTAPPREF$0);
			}
			target.set(extAppRef);
		}
	}

	/**
	 * Appends and returns a new empty "extAppRef" element
	 */
	public ExtAppRefType addNewExtAppRef()
	{
		synchronized (monitor())
		{
			check_orphaned();
			ExtAppRefType target = null;
			target = (ExtAppRefType)get_store().add_element_user(EXTAPPREF$0);
			return target;
		}
	}
}
