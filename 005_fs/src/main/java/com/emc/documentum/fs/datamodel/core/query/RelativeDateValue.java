/*
 * Models a relative date in a query expression as a signed count plus a TimeUnit, bound to XML as
 * two attributes. Equality also requires the inherited ExpressionValue part to match.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A date relative to now: value units of the time unit (negative for the past).
 */
@XmlType(name = "RelativeDateValue", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RelativeDateValue extends ExpressionValue
{
    @XmlAttribute
    private int value;

    @XmlAttribute
    private TimeUnit unit;

    /**
     * JAXB needs this constructor to unmarshal; it leaves value at 0 and unit null.
     */
    public RelativeDateValue()
    {
    }

    public RelativeDateValue(int value, TimeUnit unit)
    {
        this.value = value;
        this.unit = unit;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public TimeUnit getUnit()
    {
        return unit;
    }

    public void setUnit(TimeUnit unit)
    {
        this.unit = unit;
    }

    @Override
    public String toString()
    {
        // A default-constructed instance prints "RelativeDateValue [0 null]"; new
        // RelativeDateValue(-3, u) prints -3 followed by u's toString.
        return "RelativeDateValue [" + value + " " + unit + "]";
    }

    @Override
    public boolean equals(Object obj)
    {
        // ExpressionValue.equals must accept the object first; only then are value and unit
        // compared, with two null units counting as equal.
        if (super.equals(obj) && obj instanceof RelativeDateValue)
        {
            RelativeDateValue val = (RelativeDateValue) obj;
            return new EqualsBuilder().append(value, val.value).append(unit, val.unit).isEquals();
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Covers only value and unit, the same fields equals compares here.
        return new HashCodeBuilder(17, 37).append(value).append(unit).toHashCode();
    }
}
