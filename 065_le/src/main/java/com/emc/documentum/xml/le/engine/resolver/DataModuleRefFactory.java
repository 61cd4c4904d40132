package com.emc.documentum.xml.le.engine.resolver;

import com.emc.documentum.xml.le.engine.resolver.impl.DataModuleRefImpl;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/** DataModuleRefFactory allows the user to create the instances of data module
 *  references (based on DataModuleRef interface). The factory instances should
 *  be constructed exclusively through the newInstance method. No assumption
 *  should be made about the factory instance being other than DataModuleRef
 *  one. */
public abstract class DataModuleRefFactory
{
	/**
	 * The private constructor keeps subclasses inside this class, so even though the class is
	 * abstract, instances come only from newInstance.
	 */
	private DataModuleRefFactory()
	{
	}

	public static DataModuleRefFactory newInstance()
	{
		// Each call returns a new, stateless anonymous subclass; nothing is cached or shared
		// between calls.
		return new DataModuleRefFactory() {};
	}

	/** Creates an instance of DataModuleRef based on any XML
	 *  fragment. The returned DataModuleRef implementation class may
	 *  implement some specific interface than DataModuleRef but
	 *  it is not recommended to cast the instance to the specific
	 *  implementation class (based on this call). The fragment
	 *  must contain the information needed to uniquely identify
	 *  the data module.
	 *
	 * @param dataModuleRef fragment of XML that uniquely identifies the
	 * data module, must not be null.
	 * @return the DataModuleRef implementation.
	 * @throws ProcessException if any processing error occurs.
	 */
	public DataModuleRef newDataModuleRef(Element dataModuleRef)
		throws ProcessException
	{
		// A null element fails here with ProcessException IS_NULL.
		return new DataModuleRefImpl(dataModuleRef);
	}

	/**
	 * Creates a new instance of data module ref.
	 *
	 * @param xlinkHref URI of the DM referred to by an XLink.
	 * @return the data module ref
	 * @throws ProcessException the process exception
	 */
	public DataModuleRef newDataModuleRef( String xlinkHref )
		throws ProcessException
	{
		// The string becomes the xlink:href of a new ref element, so a non-null value makes the
		// result an XLink reference.
		return new DataModuleRefImpl(xlinkHref);
	}
}
