/*
 * Backs a document whose root is a single step element in the le/impl namespace, with read,
 * replace and append access through the XmlBeans store. Each method holds the monitor() lock and
 * checks that the object is still attached. getStep returns the first step element or null.
 * setStep fills it and creates it if it is missing, and addNewStep appends another step element on
 * every call.
 */
package com.emc.documentum.xml.le.binding.impl.impl;

/**
 * Implementation of {@link com.emc.documentum.xml.le.binding.impl.StepDocument},
 * a document holding the "step" element.
 */
public class StepDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.impl.StepDocument
{
    /**
     * This name has to match the root element exactly; the same QName is used for the step child
     * of LocatorDataTypeImpl.
     */
    private static final javax.xml.namespace.QName STEP$0 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/impl", "step");
    
    
    public StepDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "step" element
     */
    public com.emc.documentum.xml.le.binding.impl.StepType getStep()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.StepType target = null;
            // Index 0 restricts the getter to the first step element.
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
                // Creating the element only when it is absent keeps one root step across repeated
                // setStep calls.
                target = (com.emc.documentum.xml.le.binding.impl.StepType)get_store().add_element_user(STEP$0);
            }
            // Copies the argument's id and position content into the stored step rather than
            // inserting the argument object.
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
            // Always adds a new step element, even if one already exists.
            target = (com.emc.documentum.xml.le.binding.impl.StepType)get_store().add_element_user(STEP$0);
            return target;
        }
    }
}
