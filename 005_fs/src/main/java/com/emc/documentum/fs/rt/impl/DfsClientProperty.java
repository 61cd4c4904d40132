/*
 * Holds one name/value pair that JAXB fills from the name and value attributes of a
 * DfsClientProperty element; both attributes are optional, so either getter may return null.
 */
package com.emc.documentum.fs.rt.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DfsClientProperty", namespace = "http://context.rt.fs.documentum.emc.com/")
@XmlRootElement(name = "DfsClientProperty")
@XmlAccessorType(XmlAccessType.FIELD)
public class DfsClientProperty 
{
	/**
	 * JAXB needs this no-argument constructor to create instances while unmarshalling.
	 */
	public DfsClientProperty()
	{
	}
	
	public DfsClientProperty(String name, String value)
	{
	    this.name = name;
	    this.value = value;
	}
	
    public String getName()
    {
        return name;
    }
    
    public String getValue()
    {
        return value;
    }
    
    /**
     * With field access, JAXB sets these fields directly rather than through any setter, so the
     * class stays read-only to callers.
     */
    @XmlAttribute(required=false)
    private String name;
    
    @XmlAttribute(required=false)
    private String value;
}
