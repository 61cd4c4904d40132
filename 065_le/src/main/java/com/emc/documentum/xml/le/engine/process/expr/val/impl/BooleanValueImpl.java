/*
 * Immutable boolean value that converts to itself and tests true exactly when it holds true. It
 * writes and reads the value element with type BOOLEAN. Equality compares the flag against any
 * BooleanValue, so it matches the shared TRUE and FALSE constants as well as fresh instances.
 * fromXmlOld reads the legacy form, where the flag is a single child element rather than text.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.binding.state.ValueDocument;
import com.emc.documentum.xml.le.binding.state.ValueType;
import com.emc.documentum.xml.le.binding.state.ValueTypeType;
import com.emc.documentum.xml.le.engine.process.expr.val.BooleanValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class BooleanValueImpl extends AbstractScalarValueImpl implements BooleanValue {

    private final boolean value;

    public BooleanValueImpl(boolean value) {
        super(TYPE_BOOLEAN);
        this.value = value;
    }

    protected BooleanValueImpl(BooleanValue value) {
        this(value.getValue());
    }

    public boolean getValue() {
        return this.value;
    }

    public Value copy() {
        // Returns a distinct object with the same flag rather than this.
        return new BooleanValueImpl(this);
    }

    /**
     * @see Value#isTrue()
     */
    public boolean isTrue() {
        return value;
    }

    public Value toBooleanValue() throws ProcessException {
        return this;
    }

    public String toString() {
        return toStaticString();
    }

    public String toStaticString() {
        // Uppercase form, giving TRUE or FALSE, used by toString and written into XML.
        return Boolean.toString(value).toUpperCase();
    }

    public boolean equals(Object other) {
        if (!(other instanceof BooleanValue)) {
            return false;
        }
        BooleanValue otherValue = (BooleanValue) other;
        return otherValue.getValue() == getValue();
    }

    public int hashCode() {
    	// Matches Boolean's hash for the same flag, so equal values hash alike.
    	return Boolean.valueOf(value).hashCode();
    }

    public Element toXml() throws ProcessException {
        ValueDocument xmlValueDoc
                = (ValueDocument) XmlBeansUtil.newXmlObject(ValueDocument.Factory.class, ValueDocument.class);

        ValueType xmlValue = xmlValueDoc.addNewValue();
        xmlValue.setStringValue(toStaticString());
        xmlValue.setType(ValueTypeType.BOOLEAN);

        return XmlBeansUtil.getElement(xmlValueDoc, false);
    }

    public static BooleanValue fromXml(Element booleanElt) throws ProcessException {
        try {
            ValueDocument xmlValueDoc
                    = (ValueDocument) XmlBeansUtil.getXmlObject(booleanElt, ValueDocument.class);
            ValueType value = xmlValueDoc.getValue();
            String valueStr = value.getStringValue();
            // Anything other than true, in any letter case, reads as false, so the TRUE written by
            // toXml round-trips, while yes or an empty text give false.
            return new BooleanValueImpl("true".equalsIgnoreCase(valueStr));
        } catch (Exception e) {
            throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, e);
        }
    }

    /**
     * This is a helper method for handling a deprecated style.
     */
    public static BooleanValue fromXmlOld(Element elt) throws ProcessException {
        if (elt == null)
            throw new ProcessException(ProcessException.IS_NULL, "elt");

        QName qName = XmlUtil.getQName(elt);
        if (SchemaDictionary.S1000D.ELT_BOOLEAN.equals(qName)) {
            List<Element> children = XmlUtil.getChildElements(elt);
            // The legacy boolean element must hold exactly one child element; none or several fail
            // here.
            if (children == null || children.size() != 1) {
                throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, "Element: " + qName + " must contain exactly one element");
            }

            // qName now names the child, so an unknown child is reported by its own name in the
            // error below.
            qName = XmlUtil.getQName(children.get(0));
            if (SchemaDictionary.S1000D.ELT_TRUE.equals(qName)) {
                return new BooleanValueImpl(true);
            } else if (SchemaDictionary.S1000D.ELT_FALSE.equals(qName)) {
                return new BooleanValueImpl(false);
            }
        }
        // Reached both for a wrong outer element and for a child that is neither the true nor the
        // false element.
        throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, "Unsupported element: " + qName);
    }

}
