package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.TitleType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML titleType.
 *
 * This is a complex type.
 */
public class TitleTypeImpl extends XmlComplexContentImpl implements TitleType
{
    /**
     * Binds to the given schema type; this type has no element or attribute accessors of its own.
     */
    public TitleTypeImpl(SchemaType sType)
    {
        super(sType);
    }
}
