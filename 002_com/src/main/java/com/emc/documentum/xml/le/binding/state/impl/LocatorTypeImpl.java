package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.LocatorType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML locatorType.
 *
 * This is a complex type.
 */
public class LocatorTypeImpl extends XmlComplexContentImpl implements LocatorType
{
	/**
	 * No accessors; content is reached only through the base class's generic API.
	 */
	public LocatorTypeImpl(SchemaType sType)
	{
		super(sType);
	}
}
