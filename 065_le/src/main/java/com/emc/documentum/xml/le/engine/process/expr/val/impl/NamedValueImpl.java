/*
 * Immutable name and value pair whose constructor rejects a null value but accepts a null name,
 * with equality, hash and printed form built from both parts.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.error.ProcessException;

public class NamedValueImpl implements NamedValue {

    private final String name;
    private final Value value;

    public NamedValueImpl(String name, Value value) throws ProcessException {
        if (value == null)
            throw new ProcessException(ProcessException.IS_NULL, "value");

        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Value getValue() {
        return value;
    }

    //
    // Object implementation
    //

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NamedValue)) {
            return false;
        }
        NamedValue other = (NamedValue) obj;

        String otherName = other.getName();
        Value otherValue = other.getValue();

        if (name == null) {
            // A null name matches only another null name, and the values must then be equal too.
            return otherName == null && value.equals(otherValue);
        }
        if (value == null) {
            return otherValue == null;
        }

        return name.equals(otherName) && value.equals(otherValue);
    }

    public int hashCode() {
        // Hashes the joined text: name x with integer 5 gives the string x:5, and a null name
        // gives null:5.
        return (name + ':' + value).hashCode();
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append('(');
        // Unnamed pairs print as just the value, for example (5), and named ones as (x:5).
        if (name != null) {
            buff.append(name).append(':');
        }
        buff.append(value == null ? "null" : value.toStaticString());
        buff.append(')');
        return buff.toString();
    }

}
