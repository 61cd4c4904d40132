package com.emc.documentum.fs.datamodel.transformation;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for JobFilter complex type.
 * 
 */

@XmlType(name = "JobFilter", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobFilter
{

    /**
     * required marks the element as mandatory in the schema only; the field still starts null, and
     * the setter accepts null without any check.
     */
    @XmlElement(name = "date", required = true)
    private Date date = null;

    /**
     * Gets the value of the date property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    public Date getDate()
    {
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param theDate
     *            allowed object is {@link Date }
     * 
     */
    public void setDate(Date theDate)
    {
        this.date = theDate;
    }
}
