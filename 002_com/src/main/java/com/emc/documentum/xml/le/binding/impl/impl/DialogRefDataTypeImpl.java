/*
 * Backs an element type that carries only an unqualified "id" attribute, reachable either as a
 * Java String or as an XmlString. Each accessor locks on monitor(), checks that the object is
 * still attached, and then looks the attribute up in the store under ID$0. Both setters create the
 * attribute on the first write and reuse it afterwards, so repeated writes never add a second one.
 * Both getters give null while the attribute is absent.
 */
package com.emc.documentum.xml.le.binding.impl.impl;

/**
 * Implementation of {@link com.emc.documentum.xml.le.binding.impl.DialogRefDataType}.
 *
 * This is a complex type.
 */
public class DialogRefDataTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.impl.DialogRefDataType
{
    
    public DialogRefDataTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The empty namespace matches an "id" attribute written without any prefix, which is how
     * unqualified attributes appear in the XML.
     */
    private static final javax.xml.namespace.QName ID$0 = 
        new javax.xml.namespace.QName("", "id");
    
    
    /**
     * Gets the "id" attribute
     */
    public java.lang.String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The store returns null when the element has no "id" attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID$0);
            if (target == null)
            {
                // A missing attribute comes back as null rather than an empty string, so callers
                // can tell absent from empty.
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
            // Returned straight from the store lookup without a null check, so callers get null
            // when the attribute is missing.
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
                // Adds the attribute only on the first write; for example, setId("a") followed by
                // setId("b") leaves one attribute with the value "b".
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
            // Takes its value from the XmlString argument and leaves the object returned by xgetId
            // in place.
            target.set(id);
        }
    }
}
