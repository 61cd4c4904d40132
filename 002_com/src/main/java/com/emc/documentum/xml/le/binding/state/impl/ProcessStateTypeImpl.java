/*
 * Holds the two children of a process state, a ref element and a stateStack element, each with its
 * own get, set and add-new accessors. The pairs share nothing beyond the object's store and
 * monitor, so setting one never touches the other. Each works on the first child with its name,
 * returning null when absent and appending on demand.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ProcessStateType;
import com.emc.documentum.xml.le.binding.state.RefType;
import com.emc.documentum.xml.le.binding.state.StateStackType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML processStateType.
 *
 * This is a complex type.
 */
public class ProcessStateTypeImpl extends XmlComplexContentImpl implements ProcessStateType
{
	public ProcessStateTypeImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Both names are in the state namespace, and the ref name matches the root of the standalone
	 * ref document binding.
	 */
	private static final QName REF$0 = new QName("http://www.emc.com/documentum/xml/le/state", "ref");
	private static final QName STATESTACK$2 = new QName("http://www.emc.com/documentum/xml/le/state", "stateStack");

	/**
	 * Gets the "ref" element
	 */
	public RefType getRef()
	{
		synchronized (monitor())
		{
			check_orphaned();
			RefType target = null;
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
				// Appended only when no ref exists yet; otherwise the existing first ref is
				// overwritten in place.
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
			// Appends another ref on each call, while getRef still returns only the first.
			target = (RefType)get_store().add_element_user(REF$0);
			return target;
		}
	}

	/**
	 * Gets the "stateStack" element
	 */
	public StateStackType getStateStack()
	{
		synchronized (monitor())
		{
			check_orphaned();
			StateStackType target = null;
			target = (StateStackType)get_store().find_element_user(STATESTACK$2, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "stateStack" element
	 */
	public void setStateStack(StateStackType stateStack)
	{
		synchronized (monitor())
		{
			check_orphaned();
			StateStackType target = null;
			target = (StateStackType)get_store().find_element_user(STATESTACK$2, 0);
			if (target == null)
			{
				// Same find-or-append step as setRef, applied to the stateStack child.
				target = (StateStackType)get_store().add_element_user(STATESTACK$2);
			}
			target.set(stateStack);
		}
	}

	/**
	 * Appends and returns a new empty "stateStack" element
	 */
	public StateStackType addNewStateStack()
	{
		synchronized (monitor())
		{
			check_orphaned();
			StateStackType target = null;
			// Like addNewRef, this appends regardless of any existing stateStack elements.
			target = (StateStackType)get_store().add_element_user(STATESTACK$2);
			return target;
		}
	}
}
