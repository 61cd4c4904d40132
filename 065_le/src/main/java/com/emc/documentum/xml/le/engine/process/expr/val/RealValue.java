/*
 * Double-precision value type with shared constants for common values.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

import com.emc.documentum.xml.le.engine.process.expr.val.impl.RealValueImpl;

public interface RealValue extends NumericValue {

    RealValue ZERO = new RealValueImpl(0.0);
    RealValue MAX_VALUE = new RealValueImpl(Double.MAX_VALUE);
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one, so this
     * constant lies just above zero.
     */
    RealValue MIN_VALUE = new RealValueImpl(Double.MIN_VALUE);
    RealValue NAN = new RealValueImpl(Double.NaN);
    RealValue NEGATIVE_INFINITY = new RealValueImpl(Double.NEGATIVE_INFINITY);
    RealValue POSITIVE_INFINITY = new RealValueImpl(Double.POSITIVE_INFINITY);

    double getValue();

}
