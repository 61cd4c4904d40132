package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ExtAppRefType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML extAppRefType.
 *
 * This is a complex type.
 */
public class ExtAppRefTypeImpl extends XmlComplexContentImpl implements ExtAppRefType
{
	/**
	 * No accessors; any content is reached through the base class's generic API.
	 */
	public ExtAppRefTypeImpl(SchemaType sType)
	{
		super(sType);
	}
}
