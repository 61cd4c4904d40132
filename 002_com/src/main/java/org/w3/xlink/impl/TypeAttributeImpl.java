/*
 * Implements the xlink type attribute document on the XmlBeans store: each accessor locks the
 * object's monitor, checks the object is still attached, then finds, adds or removes the single
 * attribute named by TYPE$0. Setters create the attribute on first use, so a set followed by a get
 * returns the value just stored. TypeImpl holds that attribute's value as a string enumeration.
 */
package org.w3.xlink.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.w3.xlink.TypeAttribute;

/**
 * A document containing one type(@http://www.w3.org/1999/xlink) attribute.
 */
public class TypeAttributeImpl extends XmlComplexContentImpl implements TypeAttribute
{
    /**
     * Qualified name, namespace plus local part, used by every find, add and remove below; only an
     * attribute in the xlink namespace matches.
     */
    private static final QName TYPE$0 = new QName("http://www.w3.org/1999/xlink", "type");

    public TypeAttributeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "type" attribute
     */
    public TypeAttribute.Type.Enum getType()
    {
        // Holding the monitor makes the check, the lookup and the read one step with respect to
        // other threads using the same store.
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = (SimpleValue)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                // An absent attribute yields null, not a default token.
                return null;
            }
            return (TypeAttribute.Type.Enum)target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "type" attribute
     */
    public TypeAttribute.Type xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns null when the attribute is absent; otherwise the store's own value object,
            // so changes made through it show in the document.
            return (TypeAttribute.Type)get_store().find_attribute_user(TYPE$0);
        }
    }

    /**
     * True if has "type" attribute
     */
    public boolean isSetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test only; the token's value plays no part.
            return get_store().find_attribute_user(TYPE$0) != null;
        }
    }

    /**
     * Sets the "type" attribute
     */
    public void setType(TypeAttribute.Type.Enum type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = (SimpleValue)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                // Added only when missing, so repeated sets overwrite the one attribute instead of
                // adding duplicates.
                target = (SimpleValue)get_store().add_attribute_user(TYPE$0);
            }
            target.setEnumValue(type);
        }
    }

    /**
     * Sets (as xml) the "type" attribute
     */
    public void xsetType(TypeAttribute.Type type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TypeAttribute.Type target = (TypeAttribute.Type)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                target = (TypeAttribute.Type)get_store().add_attribute_user(TYPE$0);
            }
            // Copies the given value's contents into the stored attribute rather than storing the
            // caller's object.
            target.set(type);
        }
    }

    /**
     * Unsets the "type" attribute
     */
    public void unsetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the attribute if present; the following isSetType returns false and getType
            // returns null.
            get_store().remove_attribute(TYPE$0);
        }
    }

    /**
     * An XML type(@http://www.w3.org/1999/xlink).
     * This is an atomic type that is a restriction of xs:NMTOKEN.
     */
    public static class TypeImpl extends JavaStringEnumerationHolderEx implements TypeAttribute.Type
    {
        public TypeImpl(SchemaType sType)
        {
            // Public constructor used for ordinary values, passing false to the base class.
            super(sType, false);
        }

        /**
         * Protected variant that lets subclasses pass their own flag to the base class.
         */
        protected TypeImpl(SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
}
