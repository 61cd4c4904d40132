/*
 * Binds a document whose root is a single baselineContext element in the state namespace. Each
 * accessor locks the object's monitor and checks that the object is still attached. It then reads
 * or writes the first baselineContext child through the underlying XMLBeans store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.BaselineContextDocument;
import com.emc.documentum.xml.le.binding.state.BaselineContextType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one baselineContext element.
 *
 * This is a complex type.
 */
public class BaselineContextDocumentImpl extends XmlComplexContentImpl implements BaselineContextDocument
{
	public BaselineContextDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Qualified name used for every lookup and insert below. Changing the namespace or local name
	 * would stop these accessors from finding elements already present in documents.
	 */
	private static final QName BASELINECONTEXT$0 = new QName("http://www.emc.com/documentum/xml/le/state", "baselineContext");

	/**
	 * Gets the "baselineContext" element
	 */
	public BaselineContextType getBaselineContext()
	{
		synchronized (monitor())
		{
			check_orphaned();
			BaselineContextType target = null;
			// Index 0 selects the first matching child, and a missing element yields null rather
			// than an exception.
			target = (BaselineContextType)get_store().find_element_user(BASELINECONTEXT$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "baselineContext" element
	 */
	public void setBaselineContext(BaselineContextType baselineContext)
	{
		synchronized (monitor())
		{
			check_orphaned();
			BaselineContextType target = null;
			target = (BaselineContextType)get_store().find_element_user(BASELINECONTEXT$0, 0);
			if (target == null)
			{
				// When no element exists yet, one is appended so that set always has a target to
				// fill with the given value.
				target = (BaselineContextType)get_store().add_element_user(BASELINECONTEXT$0);
			}
			target.set(baselineContext);
		}
	}

	/**
	 * Appends and returns a new empty "baselineContext" element
	 */
	public BaselineContextType addNewBaselineContext()
	{
		synchronized (monitor())
		{
			check_orphaned();
			BaselineContextType target = null;
			target = (BaselineContextType)get_store().add_element_user(BASELINECONTEXT$0);
			return target;
		}
	}
}
