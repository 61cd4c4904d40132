package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is the base class for all value classes that are used to define
 * query expression values. It should never be instantiated directly.
 *
 */
@XmlType(name = "ExpressionValue", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlSeeAlso({RangeValue.class, RelativeDateValue.class, SimpleValue.class, ValueList.class})
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ExpressionValue {

    // Abstract so each value subclass must hash consistently with its own equals.
    @Override
    abstract public int hashCode();

    @Override
    public boolean equals(Object obj) {
        // Accepts any non-null ExpressionValue. Subclasses are expected to add their own field
        // comparison on top.
        if (obj != null && obj instanceof ExpressionValue) {
           return true;
        }
        return false;
    }

}
