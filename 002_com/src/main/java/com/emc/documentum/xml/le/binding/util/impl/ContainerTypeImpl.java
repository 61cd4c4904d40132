/*
 * An empty binding for the container type: all behavior comes from XmlComplexContentImpl and the
 * SchemaType passed in.
 */
package com.emc.documentum.xml.le.binding.util.impl;

import com.emc.documentum.xml.le.binding.util.ContainerType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ContainerTypeImpl extends XmlComplexContentImpl
    implements ContainerType {
    public ContainerTypeImpl(SchemaType sType) {
        super(sType);
    }
}
