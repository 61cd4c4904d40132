package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>
 * Java class for dataType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * 
 * <pre>
 * &lt;simpleType name="dataType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="ANY"/&gt;
 *     &lt;enumeration value="BINARY"/&gt;
 *     &lt;enumeration value="BOOLEAN"/&gt;
 *     &lt;enumeration value="DATETIME"/&gt;
 *     &lt;enumeration value="FLOAT"/&gt;
 *     &lt;enumeration value="INTEGER"/&gt;
 *     &lt;enumeration value="STRING"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlEnum
public enum DataType
{

	ANY, BINARY, BOOLEAN, DATETIME, FLOAT, INTEGER, STRING;

	public String value()
	{
		return name();
	}

	public static DataType fromValue(String v)
	{
		// The lookup is case-sensitive. Unknown text throws IllegalArgumentException, and null
		// throws NullPointerException.
		return valueOf(v);
	}

}
