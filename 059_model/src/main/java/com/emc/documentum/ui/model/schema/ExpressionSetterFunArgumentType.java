package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for expressionSetterFunArgumentType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * 
 * <pre>
 * &lt;simpleType name="expressionSetterFunArgumentType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="EVALUATION_CONTEXT"/&gt;
 *     &lt;enumeration value="WIDGET_ID"/&gt;
 *     &lt;enumeration value="MODEL_ID"/&gt;
 *     &lt;enumeration value="DATASERVICE_INSTANCE_ID"/&gt;
 *     &lt;enumeration value="PROPERTY_ID"/&gt;
 *     &lt;enumeration value="PARAMETER_NAMESPACE"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "expressionSetterFunArgumentType")
@XmlEnum
public enum ExpressionSetterFunArgumentType
{

	/**
	 * The names must equal the XML literals exactly, because value() and fromValue() go through
	 * name().
	 */
	EVALUATION_CONTEXT, WIDGET_ID, MODEL_ID, DATASERVICE_INSTANCE_ID, PROPERTY_ID, PARAMETER_NAMESPACE;

	public String value()
	{
		return name();
	}

	public static ExpressionSetterFunArgumentType fromValue(String v)
	{
		// The lookup is case-sensitive. Unknown text throws IllegalArgumentException, and null
		// throws NullPointerException.
		return valueOf(v);
	}

}
