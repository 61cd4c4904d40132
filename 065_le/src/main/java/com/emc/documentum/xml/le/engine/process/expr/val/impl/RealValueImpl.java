/*
 * Wraps one immutable double as a real-typed expression value and converts it to and from XML.
 * toXml writes the Double.toString text into a value element marked REAL, and fromXml reads that
 * text back with Double.parseDouble. fromXmlOld instead accepts the real element named in the
 * S1000D schema dictionary and parses its character content. equals compares the stored doubles
 * with ==, and hashCode uses Double's hash.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.binding.state.ValueDocument;
import com.emc.documentum.xml.le.binding.state.ValueType;
import com.emc.documentum.xml.le.binding.state.ValueTypeType;
import com.emc.documentum.xml.le.engine.process.expr.val.RealValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class RealValueImpl extends AbstractNumericValueImpl implements RealValue {
	private final double value;

    public RealValueImpl(double value){
        super(TYPE_REAL);
        this.value = value;
    }

    /**
     * Copy constructor used by copy(); only the double is carried over, so the copy and the source
     * share no state.
     */
    protected RealValueImpl(RealValue value){
        this(value.getValue());
    }

    public double getValue() {
        return value;
    }

    @Override
    public double getDoubleValue(){
        return value;
    }

    @Override
    public Value copy() {
        return new RealValueImpl(this);
    }

    /**
     * The value is already real, so conversion returns this instance rather than a copy.
     */
    @Override
    public Value toRealValue() throws ProcessException {
        return this;
    }

    @Override
    public String toString() {
        return toStaticString();
    }

    public String toStaticString(){
        return Double.toString(value);
    }

    /**
     * Accepts any RealValue implementation, not only this class, and compares the two raw doubles
     * with ==.
     */
    @Override
    public boolean equals(Object other){
        if (!(other instanceof RealValue))
            return false;
        RealValue otherValue = (RealValue)other;
        return otherValue.getValue() == getValue();
    }

    @Override
    public int hashCode() {
        return new Double(value).hashCode();
    }


	public Element toXml() throws ProcessException {
		ValueDocument xmlValueDoc = (ValueDocument)XmlBeansUtil.newXmlObject(ValueDocument.Factory.class, ValueDocument.class);
        com.emc.documentum.xml.le.binding.state.ValueType xmlValue = xmlValueDoc.addNewValue();
		xmlValue.setStringValue(toStaticString());
		xmlValue.setType(ValueTypeType.REAL);
		return XmlBeansUtil.getElement(xmlValueDoc, false);
	}

	/**
	 * Any exception from reading the XML or from Double.parseDouble, for example on text such as
	 * "abc", is rethrown wrapped as XML_PROCESSING_ERROR.
	 */
	public static RealValue fromXml(Element valueElement) throws ProcessException {
		try {
			ValueDocument xmlValueDoc = (ValueDocument) XmlBeansUtil.getXmlObject(valueElement, ValueDocument.class);
			com.emc.documentum.xml.le.binding.state.ValueType value = xmlValueDoc.getValue();
			String valueStr = value.getStringValue();
			return new RealValueImpl(Double.parseDouble(valueStr));
		}catch(Exception e){
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, e);
		}
	}
    /**
     * Legacy reader: the element must be the schema dictionary's real element, and its character
     * content is read with the flag true and then parsed. Any other element name is rejected, and
     * its QName appears in the message.
     */
    public static RealValue fromXmlOld(Element elt) throws ProcessException {
        if (elt == null)
            throw new ProcessException(ProcessException.IS_NULL, "elt");
        QName qName = XmlUtil.getQName(elt);
        if (SchemaDictionary.S1000D.ELT_REAL.equals(qName))
            return new RealValueImpl(Double.parseDouble(XmlUtil.getCharacterContent(elt, true)));
        else
            throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, "Unsupported element: " + qName);
	}
}
