package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for categoryNameType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * 
 * <pre>
 * &lt;simpleType name="categoryNameType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="String"/&gt;
 *     &lt;enumeration value="Mathematical"/&gt;
 *     &lt;enumeration value="Date"/&gt;
 *     &lt;enumeration value="Discovered Metadata"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "categoryNameType")
@XmlEnum
public enum CategoryNameType
{

	/**
	 * The XML literals differ from the constant names, as "Discovered Metadata" does from
	 * DISCOVERED_METADATA, so each constant stores its literal.
	 */
	@XmlEnumValue("String")
	STRING("String"), @XmlEnumValue("Mathematical")
	MATHEMATICAL("Mathematical"), @XmlEnumValue("Date")
	DATE("Date"), @XmlEnumValue("Discovered Metadata")
	DISCOVERED_METADATA("Discovered Metadata");

	private final String value;

	CategoryNameType(String v)
	{
		value = v;
	}

	public String value()
	{
		return value;
	}

	public static CategoryNameType fromValue(String v)
	{
		for (CategoryNameType c : CategoryNameType.values())
		{
			// The match is exact and case-sensitive. A null v matches no constant and reaches the
			// exception.
			if (c.value.equals(v))
			{
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
