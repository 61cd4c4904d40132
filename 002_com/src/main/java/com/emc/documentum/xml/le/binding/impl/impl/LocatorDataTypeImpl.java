/*
 * Backs the content of a locatorData element, which holds a step child in the le/impl namespace,
 * accessed through the XmlBeans store. Each method locks on monitor() and checks that the object
 * is attached first. getStep returns the first step child or null. setStep fills that first child
 * and creates it if it is absent, while addNewStep always appends another step.
 */
package com.emc.documentum.xml.le.binding.impl.impl;

/**
 * Implementation of {@link com.emc.documentum.xml.le.binding.impl.LocatorDataType}.
 *
 * This is a complex type.
 */
public class LocatorDataTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.impl.LocatorDataType
{
    
    public LocatorDataTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The same namespace and local name as StepDocumentImpl uses, so a step nested here and a
     * standalone step document share one element name.
     */
    private static final javax.xml.namespace.QName STEP$0 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/impl", "step");
    
    
    /**
     * Gets the "step" element
     */
    public com.emc.documentum.xml.le.binding.impl.StepType getStep()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.StepType target = null;
            // Index 0 reads only the first step child, even when several are present.
            target = (com.emc.documentum.xml.le.binding.impl.StepType)get_store().find_element_user(STEP$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "step" element
     */
    public void setStep(com.emc.documentum.xml.le.binding.impl.StepType step)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.StepType target = null;
            target = (com.emc.documentum.xml.le.binding.impl.StepType)get_store().find_element_user(STEP$0, 0);
            if (target == null)
            {
                // The step child is created only when it is missing, so repeated setStep calls
                // update one element.
                target = (com.emc.documentum.xml.le.binding.impl.StepType)get_store().add_element_user(STEP$0);
            }
            // Replaces the stored step's content, including its id and position attributes, with
            // the argument's content.
            target.set(step);
        }
    }
    
    /**
     * Appends and returns a new empty "step" element
     */
    public com.emc.documentum.xml.le.binding.impl.StepType addNewStep()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.StepType target = null;
            // Appends without checking for an existing step, so two calls produce two children,
            // and getStep still sees the first.
            target = (com.emc.documentum.xml.le.binding.impl.StepType)get_store().add_element_user(STEP$0);
            return target;
        }
    }
}
