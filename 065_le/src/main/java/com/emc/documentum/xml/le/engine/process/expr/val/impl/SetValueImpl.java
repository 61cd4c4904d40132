/*
 * Holds a set of expression values that must all share one value type, and converts the set to and
 * from XML. addValue returns a modified copy by default and leaves this set unchanged; passing
 * copy=false adds in place, which the XML readers do while filling a new set. Membership and set
 * equality rely on each member's equals. The member type is checked against whichever member the
 * iterator yields first. toXml nests each member's own XML under a set element, and both readers
 * rebuild members through AbstractValueImpl.fromXml.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.binding.state.SetDocument;
import com.emc.documentum.xml.le.binding.state.SetType;
import com.emc.documentum.xml.le.engine.process.expr.val.SetValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.TypeUtil;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class SetValueImpl extends AbstractValueImpl implements SetValue {
    /**
     * Type code for sets, passed to the superclass constructor.
     */
    public static final int TYPE_SET = 128;

    /**
     * Because this is a Set, adding a member equal to an existing one leaves the size unchanged.
     */
    private final Set<Value> values = CollectionUtil.set();

    public SetValueImpl() {
        super(TYPE_SET);
    }

    /**
     * Deep copy: each member is copied with its own copy(), so the new set holds none of the
     * source's member instances.
     */
    protected SetValueImpl(SetValue set) {
        this();
        for (Value value : set)
            values.add(value.copy());
    }

    /**
     * Defaults to copy-on-add, so callers must use the returned set; for example, s.addValue(v)
     * leaves s itself unchanged.
     */
    public SetValue addValue(Value value) throws ProcessException {
        return addValue(value, true);
    }

    /**
     * The type check runs before any copy is made, so a mismatch throws and nothing is changed. In
     * an empty set, the first added value fixes the member type: after adding a string, adding a
     * real throws SET_INCOMPATIBLE_MEMBER_TYPE. The cast relies on this class's copy() returning a
     * SetValueImpl.
     */
    public SetValue addValue(Value value, boolean copy) throws ProcessException {
        Value first = getFirstValue();
        if (first != null && value.getType() != first.getType())
            throw new ProcessException(ProcessException.SET_INCOMPATIBLE_MEMBER_TYPE, new Object[] {TypeUtil.getValueTypeName(first.getType()), value});
        SetValueImpl result = (SetValueImpl)(copy ? copy() : this);
        result.addValueInternal(value);
        return result;
    }

    /**
     * Returns the first member the iterator yields, or null when the set is empty. Because all
     * members share one type, any member serves for the type check.
     */
    private Value getFirstValue() {
        for (Value v: this)
            return v;
        return null;
    }

    /**
     * Protected hook that adds with no type check and no copying; it returns false when an equal
     * member is already present.
     */
    protected boolean addValueInternal(Value value) throws ProcessException {
        return values.add(value);
    }

    /**
     * Linear scan that uses each member's equals instead of the backing set's lookup.
     */
    public boolean contains(Value value) {
        for (Value v: this)
            if (v.equals(value))
                return true;
        return false;
    }

    public int size() {
        return values.size();
    }

    /**
     * Two sets are equal when their sizes match and every member of the other is contained here.
     * For example, {1, 2} equals {2, 1} but not {1, 2, 3}. Any SetValue implementation is
     * accepted.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SetValue))
            return false;
        SetValue setValue = (SetValue)other;
        if (size() != setValue.size())
            return false;
        for (Value v: setValue)
            if (!contains(v))
                return false;
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Value copy() {
        return new SetValueImpl(this);
    }

    /**
     * Only checks that every member already has itemType and then returns this unchanged; no
     * member is converted. An empty set passes for any itemType.
     */
    @Override
    public Value toSetValue(int itemType) throws ProcessException {
        for (Value value : values)
            if (value.getType() != itemType)
                throw new ProcessException(ProcessException.SET_CONVERSION_ERROR, new Object[] {
                    TypeUtil.getValueTypeName(value.getType()), TypeUtil.getValueTypeName(itemType)});
        return this;
    }

	@Override
    public String toString() {
        return toStaticString();
    }

    /**
     * Joins the members' static strings with ", " inside braces. Members "a" and "b" give {a, b},
     * an empty set gives {}, and the order follows iteration.
     */
    public String toStaticString() {
        StringBuffer result = new StringBuffer("{");
        boolean first = true;
        for (Value v: this) {
            if (first)
                first = false;
            else
                result.append(", ");
            result.append(v.toStaticString());
        }
        result.append('}');
        return result.toString();
	}

    /**
     * Each member is serialised on its own and appended to the set element through
     * appendChildWithImport. The returned element is taken from the whole set document after all
     * members have been appended.
     */
    public Element toXml() throws ProcessException {
		SetDocument xmlSetDoc = (SetDocument)XmlBeansUtil.newXmlObject(SetDocument.Factory.class, SetDocument.class);
		com.emc.documentum.xml.le.binding.state.SetType xmlSet = xmlSetDoc.addNewSet();
		Element xmlSetElt = XmlBeansUtil.getElement(xmlSet, true);
        for (Value v: this) {
            Element m = v.toXml();
            XmlUtil.appendChildWithImport(xmlSetElt, m, true);
        }
		return XmlBeansUtil.getElement(xmlSetDoc, false);
	}

    /**
     * Members are added with copy=false, so the set being built is filled in place. addValue's
     * type check still applies, so mixed member types end up as XML_PROCESSING_ERROR through the
     * catch. A null child list gives an empty set.
     */
    public static SetValue fromXml(Element setElement) throws ProcessException {
		try {
			SetDocument xmlSetDoc = (SetDocument)XmlBeansUtil.getXmlObject(setElement, SetDocument.class);
			com.emc.documentum.xml.le.binding.state.SetType xmlSet = xmlSetDoc.getSet();
			Element xmlSetElt = XmlBeansUtil.getElement(xmlSet, false);
			List<Element> mElts = XmlUtil.getChildElements(xmlSetElt);
			SetValueImpl setValue = new SetValueImpl();
			if(mElts != null){
				for(Element mElt : mElts){
					Value m = AbstractValueImpl.fromXml(mElt);
					setValue.addValue(m, false);
				}
			}
			return setValue;
		}catch(Exception e){
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, e);
		}
	}

    /**
     * Legacy reader: requires the set element with at least one child. Each child must be a
     * string, integer or real element, or a no-value marker.
     */
    public static SetValue fromXmlOld(Element elt) throws ProcessException {
        if (elt == null)
            throw new ProcessException(ProcessException.IS_NULL, "elt");

        QName qName = XmlUtil.getQName(elt);
        if (SchemaDictionary.S1000D.ELT_SET.equals(qName)) {
            SetValueImpl setValue = new SetValueImpl();
            List<Element> children = XmlUtil.getChildElements(elt);
            if (children == null || children.isEmpty())
                throw new ProcessException(ProcessException.XML_PROCESSING_ERROR,
                    "Element: " + SchemaDictionary.S1000D.ELT_SET + " must contain at least one element");

            for (Element childElt: children) {
                qName = XmlUtil.getQName(childElt);
                if (!SchemaDictionary.S1000D.ELT_NOVALUE.equals(qName)) {
                    if (SchemaDictionary.S1000D.ELT_STRING.equals(qName) || SchemaDictionary.S1000D.ELT_INTEGER.equals(qName) || SchemaDictionary.S1000D.ELT_REAL.equals(qName)) {
                        Value m = AbstractValueImpl.fromXml(childElt);
                        setValue.addValue(m, false);
                    } else
                        throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, "Unsupported element: " + qName);
                } else {
                    // a no-value marker is only allowed as the sole child
                    if (children.size() > 1)
                        throw new ProcessException(ProcessException.XML_PROCESSING_ERROR,
                            "Element: " + SchemaDictionary.S1000D.ELT_SET + " must contain exactly one " + SchemaDictionary.S1000D.ELT_NOVALUE + " and nothing else");
                    // A lone no-value marker ends the loop with nothing added, so the result is an
                    // empty set.
                    break;
                }
            }
            return setValue;
        } else
            throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, "Unsupported element: " + qName);
    }

    /**
     * Iteration order follows the backing set, and toStaticString, toXml and getFirstValue all
     * depend on it.
     */
    public Iterator<Value> iterator() {
        return Util.safeIterator(values);
    }

    /**
     * Returns a view built by CollectionUtil.immutableSet, for callers that need a Set rather than
     * an iterator.
     */
    public Set<Value> values() {
        return CollectionUtil.immutableSet(values);
    }

}
