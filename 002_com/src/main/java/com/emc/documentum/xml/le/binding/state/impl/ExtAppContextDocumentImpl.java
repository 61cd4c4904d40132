/*
 * Binds a document whose root is a single extAppContext element in the state namespace. Reads
 * return the first match or null. setExtAppContext fills the first match, appending one when none
 * exists, while addNewExtAppContext appends on every call.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ExtAppContextDocument;
import com.emc.documentum.xml.le.binding.state.ExtAppContextType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one extAppContext element.
 *
 * This is a complex type.
 */
public class ExtAppContextDocumentImpl extends XmlComplexContentImpl implements ExtAppContextDocument
{
	public ExtAppContextDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName EXTAPPCONTEXT$0 = new QName("http://www.emc.com/documentum/xml/le/state", "extAppContext");

	/**
	 * Gets the "extAppContext" element
	 */
	public ExtAppContextType getExtAppContext()
	{
		synchronized (monitor())
		{
			check_orphaned();
			ExtAppContextType target = null;
			target = (ExtAppContextType)get_store().find_element_user(EXTAPPCONTEXT$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "extAppContext" element
	 */
	public void setExtAppContext(ExtAppContextType extAppContext)
	{
		synchronized (monitor())
		{
			check_orphaned();
			ExtAppContextType target = null;
			target = (ExtAppContextType)get_store().find_element_user(EXTAPPCONTEXT$0, 0);
			if (target == null)
			{
				target = (ExtAppContextType)get_store().add_element_user(EXTAPPCONTEXT$0);
			}
			// Replaces the stored element's contents with those of the argument; the argument
			// object itself is not inserted into the tree.
			target.set(extAppContext);
		}
	}

	/**
	 * Appends and returns a new empty "extAppContext" element
	 */
	public ExtAppContextType addNewExtAppContext()
	{
		synchronized (monitor())
		{
			check_orphaned();
			ExtAppContextType target = null;
			// Each call adds another extAppContext child even if one exists, and the getter and
			// setter only see the first.
			target = (ExtAppContextType)get_store().add_element_user(EXTAPPCONTEXT$0);
			return target;
		}
	}
}
