/*
 * Shared base for values that stores the type code and supplies a false truth test and a failing
 * default for every conversion. It also reads values back from XML. Subclasses override only the
 * conversions that are valid for them, so any other conversion surfaces as a CONVERSION_ERROR
 * naming the source and target type. fromXml chooses the concrete class from the element name and,
 * for value elements, from the type attribute, falling back to the older S1000D element names
 * before giving up.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.binding.state.ValueTypeType;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.impl.TypeUtil;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public abstract class AbstractValueImpl implements Value {

    /**
     * Set once by the subclass constructor, for example TYPE_BOOLEAN, TYPE_INTEGER, or 0 for
     * NOVALUE.
     */
    private final int type;

    protected AbstractValueImpl(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    //
    // Value implementation
    //

    /**
     * @see Value#isTrue()
     */
    public boolean isTrue() {
        // Non-boolean values count as false unless a subclass overrides this; BooleanValueImpl
        // returns its own flag.
        return false;
    }

    public Value toBooleanValue() throws ProcessException {
        // Default for types with no boolean form; the message arguments are the TypeUtil names for
        // this value's type and for the target type.
        throw new ProcessException(ProcessException.CONVERSION_ERROR,
                new Object[] {TypeUtil.getValueTypeName(getType()), TypeUtil.getValueTypeName(Value.TYPE_BOOLEAN)});
    }

    public Value toIntegerValue() throws ProcessException {
        throw new ProcessException(ProcessException.CONVERSION_ERROR,
                new Object[] {TypeUtil.getValueTypeName(getType()), TypeUtil.getValueTypeName(Value.TYPE_INTEGER)});
    }

    public Value toRealValue() throws ProcessException {
        throw new ProcessException(ProcessException.CONVERSION_ERROR,
                new Object[] {TypeUtil.getValueTypeName(getType()), TypeUtil.getValueTypeName(Value.TYPE_REAL)});
    }

    public Value toSetValue(int itemType) throws ProcessException {
        // The target named in the error is the generic set type from SetValueImpl, not the
        // requested item type.
        throw new ProcessException(ProcessException.CONVERSION_ERROR,
                new Object[] {TypeUtil.getValueTypeName(getType()), TypeUtil.getValueTypeName(SetValueImpl.TYPE_SET)});
    }

    public Value toStringValue() throws ProcessException {
        throw new ProcessException(ProcessException.CONVERSION_ERROR,
                new Object[] {TypeUtil.getValueTypeName(getType()), TypeUtil.getValueTypeName(Value.TYPE_STRING)});
    }

    //
    // Object support
    //

    public String toString() {
        //todo: provide some human-readable info!
        return "[" + getClass().getName() + " - type: " + type + ']';
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && obj instanceof Value) {
            return equals((Value) obj);
        }
        return super.equals(obj);
    }

    public int hashCode() {
        return super.hashCode();
    }

    //
    // Spi methods
    //

    public static Value fromXml(Element element) throws ProcessException {
        // Entry point for reading a serialised value; null input is rejected before any element is
        // inspected.
        if (element == null)
            throw new ProcessException(ProcessException.IS_NULL, "element");

        QName qName = XmlUtil.getQName(element);

        // A set element is handed whole to SetValueImpl.fromXml.
        if (SchemaDictionary.ProcessState.ELT_SET.equals(qName)) {
            return SetValueImpl.fromXml(element);
        } else if (SchemaDictionary.ProcessState.ELT_VALUE.equals(qName)) {
            // The type attribute is required here, and its text is compared with the enum names in
            // the order real, boolean, integer, string; any other text, such as a misspelt type,
            // fails as unsupportedValue.
            String type = XmlUtil.getRequiredAttribute(element, SchemaDictionary.ProcessState.ATTR_TYPE);

            if (ValueTypeType.REAL.toString().equals(type)) {
                return RealValueImpl.fromXml(element);
            } else if (ValueTypeType.BOOLEAN.toString().equals(type)) {
                return BooleanValueImpl.fromXml(element);
            } else if (ValueTypeType.INTEGER.toString().equals(type)) {
                return IntegerValueImpl.fromXml(element);
            } else if (ValueTypeType.STRING.toString().equals(type)) {
                return StringValueImpl.fromXml(element);
            } else {
                throw new ProcessException(ProcessException.XML_PROCESSING_ERROR,
                        MessageUtil.getMessage("le.errors.xml.unsupportedValue", type));
            }
        } else {
            //finally, look for old style elements:
            Value oldStyleValue = fromXmlOld(element);
            // fromXmlOld returns null for element names it does not know, and that null is what
            // leads to the unsupportedElement error below.
            if (oldStyleValue != null) {
                return oldStyleValue;
            }
            throw new ProcessException(ProcessException.XML_PROCESSING_ERROR,
                    MessageUtil.getMessage("le.errors.xml.unsupportedElement", qName));
        }
    }

    /**
     * this is a deprecated helper method.
     */
    private static Value fromXmlOld(Element element) throws ProcessException {
        if (element == null)
            throw new ProcessException(ProcessException.IS_NULL, "element");

        // Maps each legacy S1000D element name to its reader; NOVALUE comes back as the shared
        // constant rather than as a new object.
        QName qName = XmlUtil.getQName(element);

        if (SchemaDictionary.S1000D.ELT_NOVALUE.equals(qName)) {
            return Value.NOVALUE;
        } else if (SchemaDictionary.S1000D.ELT_SET.equals(qName)) {
            return SetValueImpl.fromXmlOld(element);
        } else if (SchemaDictionary.S1000D.ELT_BOOLEAN.equals(qName)) {
            return BooleanValueImpl.fromXmlOld(element);
        } else if (SchemaDictionary.S1000D.ELT_INTEGER.equals(qName)) {
            return IntegerValueImpl.fromXmlOld(element);
        } else if (SchemaDictionary.S1000D.ELT_REAL.equals(qName)) {
            return RealValueImpl.fromXmlOld(element);
        } else if (SchemaDictionary.S1000D.ELT_STRING.equals(qName)) {
            return StringValueImpl.fromXmlOld(element);
        }
        // Null signals no match, so callers must check for it rather than expect an exception.
        return null;
    }

}
