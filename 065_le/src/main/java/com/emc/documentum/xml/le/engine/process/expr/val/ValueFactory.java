/*
 * Creates values: callers get an instance through newInstance and then build booleans, numbers,
 * strings, sets and named values, with booleans drawn from the shared constants and null strings
 * turned into empty ones.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

import com.emc.documentum.xml.le.engine.process.expr.val.impl.IntegerValueImpl;
import com.emc.documentum.xml.le.engine.process.expr.val.impl.NamedValueImpl;
import com.emc.documentum.xml.le.engine.process.expr.val.impl.RealValueImpl;
import com.emc.documentum.xml.le.engine.process.expr.val.impl.SetValueImpl;
import com.emc.documentum.xml.le.engine.process.expr.val.impl.StringValueImpl;
import com.emc.documentum.xml.le.error.ProcessException;

public abstract class ValueFactory {


    /**
     * Private, so the anonymous subclass in newInstance is the only way to get an instance.
     */
    private ValueFactory() {
    }

    public static ValueFactory newInstance() {
        return new ValueFactory() {
        };
    }

    public BooleanValue newBooleanValue(boolean value) {
        return value ? BooleanValue.TRUE : BooleanValue.FALSE;
    }

    public IntegerValue newIntegerValue(int value) {
        return new IntegerValueImpl(value);
    }

    public RealValue newRealValue(double value) {
        return new RealValueImpl(value);
    }

    public SetValue newSetValue() {
        return new SetValueImpl();
    }

    public StringValue newStringValue(String value) {
        // A null argument yields an empty string value, so StringValueImpl never receives null
        // from here.
        return new StringValueImpl(value == null ? "" : value);
    }

    /**
     * @throws com.emc.documentum.xml.le.error.ProcessException
     * @see NamedValueImpl#NamedValueImpl(String, Value)
     */
    public NamedValue newNamedValue(String name, Value value) throws ProcessException {
        return new NamedValueImpl(name, value);
    }

    public NamedValue newNamedValue(Value value) throws ProcessException {
        // Builds a pair with a null name; a null value still fails in NamedValueImpl with IS_NULL.
        return newNamedValue(null, value);
    }

}
