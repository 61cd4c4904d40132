package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for bindingValueType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * 
 * <pre>
 * &lt;simpleType name="bindingValueType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="STRING"/&gt;
 *     &lt;enumeration value="INTEGER"/&gt;
 *     &lt;enumeration value="FLOAT"/&gt;
 *     &lt;enumeration value="DATETIME"/&gt;
 *     &lt;enumeration value="BOOLEAN"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "bindingValueType")
@XmlEnum
public enum BindingValueType
{

	/**
	 * The constant names are the XML literals, so value() and fromValue() map through name() with
	 * no lookup table.
	 */
	STRING, INTEGER, FLOAT, DATETIME, BOOLEAN;

	public String value()
	{
		return name();
	}

	public static BindingValueType fromValue(String v)
	{
		// valueOf is case-sensitive. It throws IllegalArgumentException for unknown text and
		// NullPointerException for null.
		return valueOf(v);
	}

}
