/*
 * Binds a document whose root is a single ref element in the state namespace, the same element a
 * process state carries. Accessors lock the monitor, check attachment and find or append through
 * the XMLBeans store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.RefDocument;
import com.emc.documentum.xml.le.binding.state.RefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one ref element.
 *
 * This is a complex type.
 */
public class RefDocumentImpl extends XmlComplexContentImpl implements RefDocument
{
	public RefDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName REF$0 = new QName("http://www.emc.com/documentum/xml/le/state", "ref");

	/**
	 * Gets the "ref" element
	 */
	public RefType getRef()
	{
		synchronized (monitor())
		{
			check_orphaned();
			RefType target = null;
			// Null here means the document has no ref root yet; setRef or addNewRef creates one.
			target = (RefType)get_store().find_element_user(REF$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "ref" element
	 */
	public void setRef(RefType ref)
	{
		synchronized (monitor())
		{
			check_orphaned();
			RefType target = null;
			target = (RefType)get_store().find_element_user(REF$0, 0);
			if (target == null)
			{
				target = (RefType)get_store().add_element_user(REF$0);
			}
			target.set(ref);
		}
	}

	/**
	 * Appends and returns a new empty "ref" element
	 */
	public RefType addNewRef()
	{
		synchronized (monitor())
		{
			check_orphaned();
			RefType target = null;
			// Returns the freshly appended element so the caller can fill it in place, without the
			// copy that setRef performs.
			target = (RefType)get_store().add_element_user(REF$0);
			return target;
		}
	}
}
