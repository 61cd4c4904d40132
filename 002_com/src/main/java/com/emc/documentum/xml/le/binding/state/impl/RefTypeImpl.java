/*
 * Maps the XLink attributes type, href, title, show and actuate on one element to typed Java
 * getters and setters over the XMLBeans store. Every accessor locks on the instance's monitor,
 * checks that the object is still attached, then looks the attribute up by its qualified name in
 * the store from get_store(). The enumerated attributes type, show and actuate fall back to a
 * schema default when absent, while href and title just return null. Setters create the attribute
 * on first write and reuse it afterwards, and the unset methods remove it so the matching isSet
 * check turns false again.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.RefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.w3.xlink.ActuateAttribute;
import org.w3.xlink.ShowAttribute;
import org.w3.xlink.TypeAttribute;

/**
 * Java type: com.emc.documentum.xml.le.binding.state.RefType
 */
public class RefTypeImpl extends XmlComplexContentImpl implements RefType
{
    
    /**
     * The XMLBeans type system calls this with the schema type the instance represents; no
     * attribute is created here, so a new instance has nothing set until a setter runs.
     */
    public RefTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each name carries the XLink namespace, so only attributes in that namespace match; a plain
     * unqualified attribute such as type or href on the element is never found by these accessors.
     */
    private static final QName TYPE$0 = 
        new QName("http://www.w3.org/1999/xlink", "type");
    private static final QName HREF$2 = 
        new QName("http://www.w3.org/1999/xlink", "href");
    private static final QName TITLE$4 = 
        new QName("http://www.w3.org/1999/xlink", "title");
    private static final QName SHOW$6 = 
        new QName("http://www.w3.org/1999/xlink", "show");
    private static final QName ACTUATE$8 = 
        new QName("http://www.w3.org/1999/xlink", "actuate");
    
    
    /**
     * Gets the "type" attribute
     */
    public TypeAttribute.Type.Enum getType()
    {
        // Holding the monitor keeps this read together with writes to the same store, so the
        // explicit lookup and the default lookup see one state.
        synchronized (monitor())
        {
            // Stops before any store access if this object has been detached from its document.
            check_orphaned();
            SimpleValue target = null;
            // Finds only an attribute actually present on the element; when it is absent, the code
            // falls through to the schema default.
            target = (SimpleValue)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                // When the schema declares no default, this gives null as well, and the next check
                // turns that into a null return instead of a failed call.
                target = (SimpleValue)get_default_attribute_value(TYPE$0);
            }
            if (target == null)
            {
                return null;
            }
            // The cast depends on the attribute's schema type being the XLink type enumeration
            // declared in TypeAttribute.
            return (TypeAttribute.Type.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "type" attribute
     */
    public TypeAttribute.Type xgetType()
    {
        // Unlike getType, this returns the typed XML object rather than its enum value: the
        // present attribute, the schema default if it is absent, or null if there is neither.
        synchronized (monitor())
        {
            check_orphaned();
            TypeAttribute.Type target = null;
            target = (TypeAttribute.Type)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                target = (TypeAttribute.Type)get_default_attribute_value(TYPE$0);
            }
            return target;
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
            // Ignores schema defaults and reports only an attribute that is really present, so it
            // can be false while getType still returns a default value.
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
            SimpleValue target = null;
            // Reusing an existing attribute means repeated calls overwrite one value and never add
            // a duplicate; add_attribute_user runs only on the first set.
            target = (SimpleValue)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(TYPE$0);
            }
            // By this point the attribute exists either way, so the enum is always written into a
            // real attribute and never into the schema default.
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
            TypeAttribute.Type target = null;
            // Uses the same find-or-add order as setType, but the value arrives already in typed
            // XML form and is applied with set.
            target = (TypeAttribute.Type)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                target = (TypeAttribute.Type)get_store().add_attribute_user(TYPE$0);
            }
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
            // Afterwards isSetType is false, and getType goes back to the schema default if one
            // exists, or to null.
            get_store().remove_attribute(TYPE$0);
        }
    }
    
    /**
     * Gets the "href" attribute
     */
    public String getHref()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Unlike the enumerated attributes, href has no default lookup, so an absent attribute
            // gives null and never a schema default.
            target = (SimpleValue)get_store().find_attribute_user(HREF$2);
            if (target == null)
            {
                return null;
            }
            // Returns the attribute's text as a plain string, with no check that it is a valid
            // reference.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "href" attribute
     */
    public XmlString xgetHref()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(HREF$2);
            // Returns null when href is absent, again with no default fallback.
            return target;
        }
    }
    
    /**
     * True if has "href" attribute
     */
    public boolean isSetHref()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(HREF$2) != null;
        }
    }
    
    /**
     * Sets the "href" attribute
     */
    public void setHref(String href)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-add keeps a single href attribute, so a second call replaces the first
            // value.
            target = (SimpleValue)get_store().find_attribute_user(HREF$2);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(HREF$2);
            }
            target.setStringValue(href);
        }
    }
    
    /**
     * Sets (as xml) the "href" attribute
     */
    public void xsetHref(XmlString href)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(HREF$2);
            if (target == null)
            {
                // Creates the href attribute only when it is missing; the given XML string's value
                // is then applied to it.
                target = (XmlString)get_store().add_attribute_user(HREF$2);
            }
            target.set(href);
        }
    }
    
    /**
     * Unsets the "href" attribute
     */
    public void unsetHref()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes href, after which getHref and xgetHref both return null.
            get_store().remove_attribute(HREF$2);
        }
    }
    
    /**
     * Gets the "title" attribute
     */
    public String getTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Behaves like href: an absent title gives null with no default lookup.
            target = (SimpleValue)get_store().find_attribute_user(TITLE$4);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "title" attribute
     */
    public XmlString xgetTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(TITLE$4);
            return target;
        }
    }
    
    /**
     * True if has "title" attribute
     */
    public boolean isSetTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(TITLE$4) != null;
        }
    }
    
    /**
     * Sets the "title" attribute
     */
    public void setTitle(String title)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(TITLE$4);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(TITLE$4);
            }
            // Writes the text into the attribute that already existed or was just added, so there
            // is never more than one title.
            target.setStringValue(title);
        }
    }
    
    /**
     * Sets (as xml) the "title" attribute
     */
    public void xsetTitle(XmlString title)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(TITLE$4);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(TITLE$4);
            }
            // Applies the given XML string's value to the single title attribute, creating it
            // first if needed.
            target.set(title);
        }
    }
    
    /**
     * Unsets the "title" attribute
     */
    public void unsetTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes title, after which isSetTitle reports false.
            get_store().remove_attribute(TITLE$4);
        }
    }
    
    /**
     * Gets the "show" attribute
     */
    public ShowAttribute.Show.Enum getShow()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Follows the same present-then-default lookup as getType, so an unset show can still
            // return a schema default.
            target = (SimpleValue)get_store().find_attribute_user(SHOW$6);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(SHOW$6);
            }
            if (target == null)
            {
                return null;
            }
            // The cast depends on the attribute's schema type being the XLink show enumeration
            // declared in ShowAttribute.
            return (ShowAttribute.Show.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "show" attribute
     */
    public ShowAttribute.Show xgetShow()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ShowAttribute.Show target = null;
            target = (ShowAttribute.Show)get_store().find_attribute_user(SHOW$6);
            if (target == null)
            {
                // Returns the default XML value when show is absent, so a non-null result does not
                // mean the attribute is present; use isSetShow for that.
                target = (ShowAttribute.Show)get_default_attribute_value(SHOW$6);
            }
            return target;
        }
    }
    
    /**
     * True if has "show" attribute
     */
    public boolean isSetShow()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports presence only, ignoring any default that getShow would return.
            return get_store().find_attribute_user(SHOW$6) != null;
        }
    }
    
    /**
     * Sets the "show" attribute
     */
    public void setShow(ShowAttribute.Show.Enum show)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses an existing show attribute so the element never holds two.
            target = (SimpleValue)get_store().find_attribute_user(SHOW$6);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(SHOW$6);
            }
            target.setEnumValue(show);
        }
    }
    
    /**
     * Sets (as xml) the "show" attribute
     */
    public void xsetShow(ShowAttribute.Show show)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ShowAttribute.Show target = null;
            // Uses the same find-or-add as setShow, applying a typed XML value instead of an enum.
            target = (ShowAttribute.Show)get_store().find_attribute_user(SHOW$6);
            if (target == null)
            {
                target = (ShowAttribute.Show)get_store().add_attribute_user(SHOW$6);
            }
            target.set(show);
        }
    }
    
    /**
     * Unsets the "show" attribute
     */
    public void unsetShow()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes show; getShow then reverts to the default or null.
            get_store().remove_attribute(SHOW$6);
        }
    }
    
    /**
     * Gets the "actuate" attribute
     */
    public ActuateAttribute.Actuate.Enum getActuate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Follows the same present-then-default lookup as getType and getShow.
            target = (SimpleValue)get_store().find_attribute_user(ACTUATE$8);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(ACTUATE$8);
            }
            if (target == null)
            {
                return null;
            }
            // The cast depends on the attribute's schema type being the XLink actuate enumeration
            // declared in ActuateAttribute.
            return (ActuateAttribute.Actuate.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "actuate" attribute
     */
    public ActuateAttribute.Actuate xgetActuate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ActuateAttribute.Actuate target = null;
            target = (ActuateAttribute.Actuate)get_store().find_attribute_user(ACTUATE$8);
            if (target == null)
            {
                // As with show, a non-null return may be the schema default rather than a value
                // written on the element.
                target = (ActuateAttribute.Actuate)get_default_attribute_value(ACTUATE$8);
            }
            return target;
        }
    }
    
    /**
     * True if has "actuate" attribute
     */
    public boolean isSetActuate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports presence only, not whether a default exists.
            return get_store().find_attribute_user(ACTUATE$8) != null;
        }
    }
    
    /**
     * Sets the "actuate" attribute
     */
    public void setActuate(ActuateAttribute.Actuate.Enum actuate)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-add keeps one actuate attribute across repeated sets.
            target = (SimpleValue)get_store().find_attribute_user(ACTUATE$8);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(ACTUATE$8);
            }
            target.setEnumValue(actuate);
        }
    }
    
    /**
     * Sets (as xml) the "actuate" attribute
     */
    public void xsetActuate(ActuateAttribute.Actuate actuate)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ActuateAttribute.Actuate target = null;
            // Uses the same find-or-add order, taking the value in typed XML form.
            target = (ActuateAttribute.Actuate)get_store().find_attribute_user(ACTUATE$8);
            if (target == null)
            {
                target = (ActuateAttribute.Actuate)get_store().add_attribute_user(ACTUATE$8);
            }
            target.set(actuate);
        }
    }
    
    /**
     * Unsets the "actuate" attribute
     */
    public void unsetActuate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes actuate, after which isSetActuate is false and getActuate falls back to the
            // default.
            get_store().remove_attribute(ACTUATE$8);
        }
    }
}
