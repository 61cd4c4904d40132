/*
 * Binds the extAppInfo complex type to an XmlBeans content object that declares no accessors of
 * its own, so its content is reached only through the inherited XmlBeans API.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ExtAppInfoType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML extAppInfo.
 *
 * This is a complex type.
 */
public class ExtAppInfoTypeImpl extends XmlComplexContentImpl implements ExtAppInfoType
{
    
    public ExtAppInfoTypeImpl(SchemaType sType)
    {
        super(sType);
    }
}
