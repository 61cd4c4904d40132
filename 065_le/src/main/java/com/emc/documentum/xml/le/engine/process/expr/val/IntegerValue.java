/*
 * Integer value type with shared constants for zero and the int range limits; getValue returns the
 * primitive.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

import com.emc.documentum.xml.le.engine.process.expr.val.impl.IntegerValueImpl;

public interface IntegerValue extends NumericValue {

    IntegerValue ZERO = new IntegerValueImpl(0);
    IntegerValue MAX_VALUE = new IntegerValueImpl(Integer.MAX_VALUE);
    IntegerValue MIN_VALUE = new IntegerValueImpl(Integer.MIN_VALUE);

    int getValue();

}
