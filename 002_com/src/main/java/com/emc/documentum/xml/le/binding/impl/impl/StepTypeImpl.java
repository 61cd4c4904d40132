/*
 * Backs the step element type, which has two unqualified attributes: a string "id" and an
 * enumerated "position". Each attribute is reachable as a Java value and as an XML-typed object.
 * Every accessor locks on monitor(), checks that the object is still attached, and then finds the
 * attribute in the store by ID$0 or POSITION$2. Setters create the attribute on the first write
 * and reuse it afterwards, so each attribute appears at most once. Getters return null while their
 * attribute is absent, and LocatorDataTypeImpl and StepDocumentImpl both return instances of this
 * type.
 */
package com.emc.documentum.xml.le.binding.impl.impl;

/**
 * Implementation of {@link com.emc.documentum.xml.le.binding.impl.StepType}.
 *
 * This is a complex type.
 */
public class StepTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.impl.StepType
{
    
    public StepTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The empty namespace matches an "id" attribute written without a prefix.
     */
    private static final javax.xml.namespace.QName ID$0 = 
        new javax.xml.namespace.QName("", "id");
    /**
     * Also unqualified; its value must be one of the enumeration values of StepPositionType.
     */
    private static final javax.xml.namespace.QName POSITION$2 = 
        new javax.xml.namespace.QName("", "position");
    
    
    /**
     * Gets the "id" attribute
     */
    public java.lang.String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Null here means the step has no "id" attribute yet.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID$0);
            if (target == null)
            {
                // A missing id comes back as null, not as an empty string.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "id" attribute
     */
    public org.apache.xmlbeans.XmlString xgetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ID$0);
            // Returned without a null check, so callers of xgetId get null when "id" is absent.
            return target;
        }
    }
    
    /**
     * Sets the "id" attribute
     */
    public void setId(java.lang.String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID$0);
            if (target == null)
            {
                // Created on the first write only; setId("s1") followed by setId("s2") leaves one
                // id attribute equal to "s2".
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ID$0);
            }
            target.setStringValue(id);
        }
    }
    
    /**
     * Sets (as xml) the "id" attribute
     */
    public void xsetId(org.apache.xmlbeans.XmlString id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ID$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(ID$0);
            }
            // Takes the value from the XmlString argument and keeps the existing attribute object.
            target.set(id);
        }
    }
    
    /**
     * Gets the "position" attribute
     */
    public com.emc.documentum.xml.le.binding.impl.StepPositionType.Enum getPosition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A step without a position attribute yields null here, and getPosition passes that
            // null on.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(POSITION$2);
            if (target == null)
            {
                return null;
            }
            // getEnumValue returns a general StringEnumAbstractBase, and the cast narrows it to
            // StepPositionType.Enum because this attribute is declared with that enumeration type.
            return (com.emc.documentum.xml.le.binding.impl.StepPositionType.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "position" attribute
     */
    public com.emc.documentum.xml.le.binding.impl.StepPositionType xgetPosition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.StepPositionType target = null;
            // Cast to StepPositionType, the XML-typed holder implemented by StepPositionTypeImpl;
            // null when the attribute is absent.
            target = (com.emc.documentum.xml.le.binding.impl.StepPositionType)get_store().find_attribute_user(POSITION$2);
            return target;
        }
    }
    
    /**
     * Sets the "position" attribute
     */
    public void setPosition(com.emc.documentum.xml.le.binding.impl.StepPositionType.Enum position)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(POSITION$2);
            if (target == null)
            {
                // Adds the position attribute only when the step has none, so a later setPosition
                // call overwrites the value instead of adding a duplicate.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(POSITION$2);
            }
            // Stores the enum constant as its string form in the attribute; for example, after
            // this call getPosition finds the attribute and returns the same constant.
            target.setEnumValue(position);
        }
    }
    
    /**
     * Sets (as xml) the "position" attribute
     */
    public void xsetPosition(com.emc.documentum.xml.le.binding.impl.StepPositionType position)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.StepPositionType target = null;
            target = (com.emc.documentum.xml.le.binding.impl.StepPositionType)get_store().find_attribute_user(POSITION$2);
            if (target == null)
            {
                target = (com.emc.documentum.xml.le.binding.impl.StepPositionType)get_store().add_attribute_user(POSITION$2);
            }
            // Copies the holder's enumerated value into the stored attribute, which may have just
            // been created above.
            target.set(position);
        }
    }
}
