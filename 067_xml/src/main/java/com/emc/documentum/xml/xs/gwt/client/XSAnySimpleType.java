/*
 * Keeps one shared instance of each built-in simple type in a static map keyed by the type's name,
 * filled once when the class is first initialized, and turns the text of a DOM leaf node into a
 * typed value. XMLSchema.get uses the static get for names in the XML Schema namespaces. Reading a
 * node first rejects null nodes and nodes that have element children. It then passes the text to
 * the subclass's getValue(String), which returns null when the text is not a valid value of that
 * type.
 */
package com.emc.documentum.xml.xs.gwt.client;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xs.gwt.client.derived.XSByte;
import com.emc.documentum.xml.xs.gwt.client.derived.XSID;
import com.emc.documentum.xml.xs.gwt.client.derived.XSIDRef;
import com.emc.documentum.xml.xs.gwt.client.derived.XSIDRefs;
import com.emc.documentum.xml.xs.gwt.client.derived.XSInt;
import com.emc.documentum.xml.xs.gwt.client.derived.XSInteger;
import com.emc.documentum.xml.xs.gwt.client.derived.XSLanguage;
import com.emc.documentum.xml.xs.gwt.client.derived.XSLong;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNCName;
import com.emc.documentum.xml.xs.gwt.client.derived.XSName;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNegativeInteger;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNmtoken;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNmtokens;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNonNegativeInteger;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNonPositiveInteger;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNormalizedString;
import com.emc.documentum.xml.xs.gwt.client.derived.XSPositiveInteger;
import com.emc.documentum.xml.xs.gwt.client.derived.XSShort;
import com.emc.documentum.xml.xs.gwt.client.derived.XSToken;
import com.emc.documentum.xml.xs.gwt.client.derived.XSUnsignedByte;
import com.emc.documentum.xml.xs.gwt.client.derived.XSUnsignedInt;
import com.emc.documentum.xml.xs.gwt.client.derived.XSUnsignedLong;
import com.emc.documentum.xml.xs.gwt.client.derived.XSUnsignedShort;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSAnyURI;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSBase64Binary;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSBoolean;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDate;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDateTime;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDecimal;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDouble;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDuration;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSFloat;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGDay;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGMonth;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGMonthDay;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGYear;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGYearMonth;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSHexBinary;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSQName;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSTime;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * An XML Schema simple type. Built-in types are registered by name and 
 * retrieved via the get method.
 */
public abstract class XSAnySimpleType<T> extends XSAnyType<T>
{
    /**
     * Raw-typed so that one map can hold types whose values differ, such as Number and String. It
     * is static, so every XMLSchema instance shares the same type objects.
     */
    private static final Map<String, XSAnySimpleType> typesByName;

    static
    {
        // Assigned before any put call, because put writes into this field and would throw a
        // NullPointerException while it is still null.
        typesByName = new HashMap<String, XSAnySimpleType>();
        //
        // primitive types
        //
        put(new XSString());
        put(new XSBoolean());
        put(new XSDecimal());
        put(new XSFloat());
        put(new XSDouble());
        put(new XSDuration());
        put(new XSDateTime());
        put(new XSTime());
        put(new XSDate());
        put(new XSGYearMonth());
        put(new XSGYear());
        put(new XSGMonthDay());
        put(new XSGDay());
        put(new XSGMonth());
        put(new XSHexBinary());
        put(new XSBase64Binary());
        put(new XSAnyURI());
        put(new XSQName());
        //
        // derived types
        //
        put(new XSNormalizedString());
        put(new XSToken());
        put(new XSLanguage());
        put(new XSNmtoken());
        put(new XSNmtokens());
        put(new XSName());
        put(new XSNCName());
        put(new XSID());
        put(new XSIDRef());
        put(new XSIDRefs());
        put(new XSInteger());
        put(new XSNonPositiveInteger());
        put(new XSNegativeInteger());
        put(new XSLong());
        // Keyed by getName, so get("int") returns this instance; keys carry no prefix or
        // namespace.
        put(new XSInt());
        put(new XSShort());
        put(new XSByte());
        put(new XSNonNegativeInteger());
        put(new XSUnsignedLong());
        put(new XSUnsignedInt());
        put(new XSUnsignedShort());
        put(new XSUnsignedByte());
        put(new XSPositiveInteger());
    }

    /**
     * Returns the built-in XML Schema simple type of the given name.
     * 
     * @param name The name of a built-in XML Schema simple type.
     * @return The XML Schema simple type object, or null if there is none.
     */
    public static XSAnySimpleType get(String name)
    {
        // Returns null for user-defined names and for prefixed names such as "xsd:int", because
        // keys are bare names. Callers check the namespace first, as XMLSchema.get does.
        return typesByName.get(name);
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(org.w3c.dom.Node)
     */
    @Override
    public T getValue(Node leaf)
    {
        // A missing node yields null rather than an exception, so callers can pass an absent child
        // straight in.
        if (leaf == null)
        {
            return null;
        }
        String text = getLeafText(leaf);
        // Null here means the node has element children, which is content that a simple type
        // cannot read.
        if (text == null)
        {
            return null;
        }
        // Dispatches to the subclass override. For example, XSInt receives "42" and returns
        // Integer 42, and receives "4x2" and returns null.
        return getValue(text);
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#isBuiltIn()
     */
    @Override
    public boolean isBuiltIn()
    {
        // Overrides the false default in XSAnyType, so every subclass reports itself as built-in
        // without repeating this method.
        return true;
    }

    /**
     * Called only from the static initializer. A second type with the same name would replace the
     * first in the map.
     */
    private static void put(XSAnySimpleType type)
    {
        typesByName.put(type.getName(), type);
    }

    private String getLeafText(Node leaf)
    {
        // Any element child, even one mixed with text, makes the whole node unreadable as a simple
        // value.
        if (DomUtils.getFirstChildElement(leaf) != null)
        {
            return null;
        }
        // Every type but string and its derivations collapses whitespace, so indented text such as
        // "\n  5\n" is trimmed before each type's getValue reads it. String text stays as it is.
        String text = leaf.getTextContent();
        return this instanceof XSString ? text : text.trim();
    }
}
