/*
 * Binds a document whose root is a single extAppRef element in the state namespace, the same
 * element that appears inside an external-app context. The getter, setter and appender share one
 * locked pattern: check attachment, then find the first child or append a new one through the
 * XMLBeans store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ExtAppRefDocument;
import com.emc.documentum.xml.le.binding.state.ExtAppRefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one extAppRef element.
 *
 * This is a complex type.
 */
public class ExtAppRefDocumentImpl extends XmlComplexContentImpl implements ExtAppRefDocument
{
	public ExtAppRefDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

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
			// Looks up the existing root first so that setting twice replaces its contents instead
			// of adding a second extAppRef.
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
			// Appends without checking for an existing element.
			target = (ExtAppRefType)get_store().add_element_user(EXTAPPREF$0);
			return target;
		}
	}
}
