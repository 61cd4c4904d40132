/*
 * Holds the enumerated string value of the step "position" attribute; both constructors pass the
 * schema type and a flag straight to JavaStringEnumerationHolderEx.
 */
package com.emc.documentum.xml.le.binding.impl.impl;

public class StepPositionTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements com.emc.documentum.xml.le.binding.impl.StepPositionType
{
    
    public StepPositionTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected StepPositionTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
