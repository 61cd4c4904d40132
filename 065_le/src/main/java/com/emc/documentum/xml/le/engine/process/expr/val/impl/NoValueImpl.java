/*
 * Placeholder for an absent value, exposed as Value.NOVALUE with type code 0. copy and the
 * boolean, integer, set and string conversions return the object itself, so absence passes through
 * them instead of failing.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

public class NoValueImpl extends AbstractValueImpl {

    public static final int TYPE_NOVALUE = 0;

    public NoValueImpl() {
        super(TYPE_NOVALUE);
    }

    public Value copy() {
        return this;
    }

    public Value toBooleanValue() throws ProcessException {
        return this;
    }

    public Value toIntegerValue() throws ProcessException {
        return this;
    }

    public Value toRealValue(int precision) throws ProcessException {
        return this;
    }

    public Value toSetValue(int itemType) throws ProcessException {
        return this;
    }

    public Value toStringValue() throws ProcessException {
        return this;
    }

    public boolean equals(Object other) {
        // Returns false for every argument, itself included, so NOVALUE never compares equal to
        // anything.
        return false;
    }

    public int hashCode() {
    	return 0;
    }

    public String toString() {
        return toStaticString();
    }

    public String toStaticString() {
        return "NOVALUE";
    }

    public Element toXml() throws ProcessException {
        // Serialising an absent value is refused with NOT_IMPLEMENTED.
        throw new ProcessException(ProcessException.NOT_IMPLEMENTED);
    }

}
