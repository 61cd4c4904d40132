/*
 * Immutable int value that converts to itself, exposes its value as a double for numeric work, and
 * serialises through the value element with type INTEGER. Equality compares the int against any
 * IntegerValue, and the hash matches Integer's.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.binding.state.ValueDocument;
import com.emc.documentum.xml.le.binding.state.ValueType;
import com.emc.documentum.xml.le.binding.state.ValueTypeType;
import com.emc.documentum.xml.le.engine.process.expr.val.IntegerValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class IntegerValueImpl extends AbstractNumericValueImpl implements IntegerValue {

    private final int value;

    public IntegerValueImpl(int value) {
        super(TYPE_INTEGER);
        this.value = value;
    }

    protected IntegerValueImpl(IntegerValue value) {
        this(value.getValue());
    }

    public int getValue() {
        return this.value;
    }

    public double getDoubleValue() {
        // Widening to double is exact for every int, so even MIN_VALUE and MAX_VALUE keep their
        // value.
        return value;
    }

    public Value copy() {
        // Returns a distinct object with the same number rather than this.
        return new IntegerValueImpl(this);
    }

    public Value toIntegerValue() throws ProcessException {
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof IntegerValue)) {
            return false;
        }
        IntegerValue otherValue = (IntegerValue) other;
        return otherValue.getValue() == getValue();
    }

    public String toString() {
        return toStaticString();
    }

    public String toStaticString() {
        // Plain decimal text, for example -42, which is also what toXml writes and fromXml parses
        // back.
        return Integer.toString(value);
    }

    public int hashCode() {
    	return Integer.valueOf(value).hashCode();
    }

    public Element toXml() throws ProcessException {
        ValueDocument xmlValueDoc
                = (ValueDocument) XmlBeansUtil.newXmlObject(ValueDocument.Factory.class, ValueDocument.class);

        ValueType xmlValue = xmlValueDoc.addNewValue();
        xmlValue.setStringValue(toStaticString());
        xmlValue.setType(ValueTypeType.INTEGER);

        return XmlBeansUtil.getElement(xmlValueDoc, false);
    }

    public static IntegerValue fromXml(Element intElement) throws ProcessException {
        try {
            ValueDocument xmlValueDoc
                    = (ValueDocument) XmlBeansUtil.getXmlObject(intElement, ValueDocument.class);
            ValueType value = xmlValueDoc.getValue();
            String valueStr = value.getStringValue();
            // parseInt accepts only an optional sign and decimal digits, so 3.5 or a number beyond
            // the int range throws NumberFormatException, which the catch below turns into
            // XML_PROCESSING_ERROR.
            return new IntegerValueImpl(Integer.parseInt(valueStr));
        } catch (Exception e) {
            throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, e);
        }
    }

    public static IntegerValue fromXmlOld(Element elt) throws ProcessException {
        if (elt == null)
            throw new ProcessException(ProcessException.IS_NULL, "elt");

        QName qName = XmlUtil.getQName(elt);
        if (SchemaDictionary.S1000D.ELT_INTEGER.equals(qName)) {
            // Unlike in fromXml, a malformed number here is not caught and leaves as
            // NumberFormatException rather than ProcessException.
            return new IntegerValueImpl(Integer.parseInt(XmlUtil.getCharacterContent(elt, true)));
        }
        // Any element name other than the legacy integer one ends up here.
        throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, "Unsupported element: " + qName);
    }

}
