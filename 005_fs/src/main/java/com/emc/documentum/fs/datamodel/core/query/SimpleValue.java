/*
 * Wraps one string as an ExpressionValue, marshalled as a single XML attribute. Equality defers
 * first to ExpressionValue.equals.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A single value a property is compared with.
 */
@XmlType(name = "SimpleValue", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class SimpleValue extends ExpressionValue
{
    @XmlAttribute
    private String value;

    /**
     * JAXB needs this constructor to unmarshal; value stays null until set.
     */
    public SimpleValue()
    {
    }

    public SimpleValue(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        // new SimpleValue("x") prints "SimpleValue [x]".
        return "SimpleValue [" + value + "]";
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equal only when the inherited check passes and both values are equal, two nulls counting
        // as equal.
        if (super.equals(obj) && obj instanceof SimpleValue)
        {
            return new EqualsBuilder().append(value, ((SimpleValue) obj).value).isEquals();
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Covers only value, so two SimpleValue("a") instances hash alike.
        return new HashCodeBuilder(17, 37).append(value).toHashCode();
    }
}
