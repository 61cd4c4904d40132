package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for contextTreeIncludeChildType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * 
 * <pre>
 * &lt;simpleType name="contextTreeIncludeChildType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="APP_CONTEXT"/&gt;
 *     &lt;enumeration value="PRIMARY_CONTEXT"/&gt;
 *     &lt;enumeration value="WIDGET_CONTEXT"/&gt;
 *     &lt;enumeration value="DATASOURCE_INPUT"/&gt;
 *     &lt;enumeration value="DATASOURCE_OUTPUT"/&gt;
 *     &lt;enumeration value="SINGLE_OBJECT_DATA_SERVICE_OUTPUT"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "contextTreeIncludeChildType")
@XmlEnum
public enum ContextTreeIncludeChildType
{

	/**
	 * The names must equal the XML literals exactly, because value() and fromValue() go through
	 * name().
	 */
	APP_CONTEXT, PRIMARY_CONTEXT, WIDGET_CONTEXT, DATASOURCE_INPUT, DATASOURCE_OUTPUT, SINGLE_OBJECT_DATA_SERVICE_OUTPUT;

	public String value()
	{
		return name();
	}

	public static ContextTreeIncludeChildType fromValue(String v)
	{
		// Unknown or differently cased text throws IllegalArgumentException, and null throws
		// NullPointerException.
		return valueOf(v);
	}

}
