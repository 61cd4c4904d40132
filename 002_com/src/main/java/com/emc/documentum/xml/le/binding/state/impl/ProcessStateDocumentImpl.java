/*
 * Binds a document whose root is a single processState element in the state namespace, whose
 * content type carries a ref and a stateStack child. Accessors lock the monitor, check attachment,
 * and find or append the first processState child through the XMLBeans store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ProcessStateDocument;
import com.emc.documentum.xml.le.binding.state.ProcessStateType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one processState element.
 *
 * This is a complex type.
 */
public class ProcessStateDocumentImpl extends XmlComplexContentImpl implements ProcessStateDocument
{
	public ProcessStateDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName PROCESSSTATE$0 = new QName("http://www.emc.com/documentum/xml/le/state", "processState");

	/**
	 * Gets the "processState" element
	 */
	public ProcessStateType getProcessState()
	{
		synchronized (monitor())
		{
			check_orphaned();
			ProcessStateType target = null;
			// Returns the first processState child only, so any further ones added by
			// addNewProcessState are ignored here.
			target = (ProcessStateType)get_store().find_element_user(PROCESSSTATE$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "processState" element
	 */
	public void setProcessState(ProcessStateType processState)
	{
		synchronized (monitor())
		{
			check_orphaned();
			ProcessStateType target = null;
			target = (ProcessStateType)get_store().find_element_user(PROCESSSTATE$0, 0);
			if (target == null)
			{
				target = (ProcessStateType)get_store().add_element_user(PROCESSSTATE$0);
			}
			// The fill happens under the same lock as the lookup. A concurrent caller using these
			// accessors therefore cannot insert a second element between finding none and
			// appending.
			target.set(processState);
		}
	}

	/**
	 * Appends and returns a new empty "processState" element
	 */
	public ProcessStateType addNewProcessState()
	{
		synchronized (monitor())
		{
			check_orphaned();
			ProcessStateType target = null;
			target = (ProcessStateType)get_store().add_element_user(PROCESSSTATE$0);
			return target;
		}
	}
}
