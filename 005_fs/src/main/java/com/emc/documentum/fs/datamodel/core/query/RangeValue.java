/*
 * Carries a query range as two strings, a lower and an upper bound, held in XML attributes;
 * neither bound is parsed or ordered, so either may be null.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * An expression value spanning a range from one value to another.
 */
@XmlType(name = "RangeValue", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RangeValue extends ExpressionValue
{
    @XmlAttribute
    private String fromValue;

    @XmlAttribute
    private String toValue;

    public RangeValue()
    {

    }

    /**
     * Stores the bounds as given, so from "10" and to "2" stay as they are.
     */
    public RangeValue(String from, String to)
    {
        fromValue = from;
        toValue = to;
    }

    public String getFromValue()
    {
        return fromValue;
    }

    public void setFromValue(String fromValue)
    {
        this.fromValue = fromValue;
    }

    public String getToValue()
    {
        return toValue;
    }

    public void setToValue(String toValue)
    {
        this.toValue = toValue;
    }

    @Override
    public String toString()
    {
        // A null bound prints as "null", so new RangeValue("a", null) gives "RangeValue [a,null]".
        return new StringBuilder("RangeValue [")
                .append(fromValue)
                .append(",")
                .append(toValue)
                .append("]").toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        // The parent's equals must hold first, then both bounds must match, null matching null.
        if (super.equals(obj) && obj instanceof RangeValue)
        {
            RangeValue val = (RangeValue)obj;
            return new EqualsBuilder().append(fromValue, val.fromValue).append(
                    toValue, val.toValue).isEquals();
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes only the two bounds, from then to.
        return new HashCodeBuilder(17, 37).append(fromValue).append(toValue)
                .toHashCode();

    }

}
