package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for expressionPropertyDataType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * 
 * <pre>
 * &lt;simpleType name="expressionPropertyDataType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="STRING"/&gt;
 *     &lt;enumeration value="INTEGER"/&gt;
 *     &lt;enumeration value="FLOAT"/&gt;
 *     &lt;enumeration value="DATE"/&gt;
 *     &lt;enumeration value="BOOLEAN"/&gt;
 *     &lt;enumeration value="IDENTITY"/&gt;
 *     &lt;enumeration value="URL"/&gt;
 *     &lt;enumeration value="HTML"/&gt;
 *     &lt;enumeration value="OBJECT"/&gt;
 *     &lt;enumeration value="MODEL"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "expressionPropertyDataType")
@XmlEnum
public enum ExpressionPropertyDataType
{

	/**
	 * This set has DATE and no DATETIME, unlike DataType and BindingValueType. The enums are
	 * separate types with no conversion between them.
	 */
	STRING, INTEGER, FLOAT, DATE, BOOLEAN, IDENTITY, URL, HTML, OBJECT, MODEL;

	public String value()
	{
		return name();
	}

	public static ExpressionPropertyDataType fromValue(String v)
	{
		// The lookup is case-sensitive. Unknown text throws IllegalArgumentException, and null
		// throws NullPointerException.
		return valueOf(v);
	}

}
