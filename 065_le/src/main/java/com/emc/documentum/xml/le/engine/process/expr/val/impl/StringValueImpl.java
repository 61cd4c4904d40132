/*
 * Wraps a string, which may be null, as a string-typed expression value and converts it to and
 * from XML. toXml writes the text into a value element marked STRING, and fromXml reads that
 * element's string value back. fromXmlOld instead accepts the string element named in the S1000D
 * schema dictionary. equals and hashCode treat null as an ordinary value: two null-holding values
 * are equal, and each hashes to 0.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.binding.state.ValueDocument;
import com.emc.documentum.xml.le.binding.state.ValueType;
import com.emc.documentum.xml.le.binding.state.ValueTypeType;
import com.emc.documentum.xml.le.engine.process.expr.val.StringValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class StringValueImpl extends AbstractScalarValueImpl implements StringValue {
    private final String value;

    public StringValueImpl(String value){
        super(TYPE_STRING);
        this.value = value;
    }

    /**
     * Copy constructor used by copy(); it keeps the same String reference, which cannot change.
     */
    protected StringValueImpl(StringValue value){
        this(value.getValue());
    }

    public String getValue() {
        return value;
    }

    @Override
    public Value copy() {
        return new StringValueImpl(this);
    }

    /**
     * The value is already a string, so conversion returns this instance.
     */
    @Override
    public Value toStringValue() throws ProcessException {
        return this;
    }

    /**
     * Accepts any StringValue implementation and compares with String.equals, where null equals
     * only null.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StringValue))
            return false;
        String sValue = ((StringValue)other).getValue();
        return sValue == null ? getValue() == null : sValue.equals(getValue());
    }

    @Override
    public String toString() {
        return toStaticString();
    }

    /**
     * Returns the raw value, so a null string comes back as null here and from toString as well.
     */
    public String toStaticString(){
        return value;
    }

    @Override
    public int hashCode() {
        if (value == null)
            return 0;
        return value.hashCode();
    }

    /**
     * Uses the same value-element layout as RealValueImpl.toXml, with the type marker set to
     * STRING.
     */
    public Element toXml() throws ProcessException {
		ValueDocument xmlValueDoc = (ValueDocument)XmlBeansUtil.newXmlObject(ValueDocument.Factory.class, ValueDocument.class);
        com.emc.documentum.xml.le.binding.state.ValueType xmlValue = xmlValueDoc.addNewValue();
		xmlValue.setStringValue(toStaticString());
		xmlValue.setType(ValueTypeType.STRING);
		return XmlBeansUtil.getElement(xmlValueDoc, false);
	}

	/**
	 * The type marker is not checked, so any value element yields a string value; any exception is
	 * wrapped as XML_PROCESSING_ERROR.
	 */
	public static StringValue fromXml(Element stringElt) throws ProcessException {
		try {
			ValueDocument xmlValueDoc = (ValueDocument) XmlBeansUtil.getXmlObject(stringElt, ValueDocument.class);
			com.emc.documentum.xml.le.binding.state.ValueType value = xmlValueDoc.getValue();
			return new StringValueImpl(value.getStringValue());
		}catch(Exception e){
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, e);
		}
	}

    /**
     * Legacy reader: unlike the real reader, it reads character content with the flag false. Any
     * element other than the string element is rejected, and its QName appears in the message.
     */
    public static StringValue fromXmlOld(Element elt) throws ProcessException {
        if (elt == null)
            throw new ProcessException(ProcessException.IS_NULL, "elt");
        QName qName = XmlUtil.getQName(elt);
        if (SchemaDictionary.S1000D.ELT_STRING.equals(qName))
            return new StringValueImpl(XmlUtil.getCharacterContent(elt, false));
        else
            throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, "Unsupported element: " + qName);
    }

}
