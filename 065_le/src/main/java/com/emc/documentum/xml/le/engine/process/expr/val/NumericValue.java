/*
 * Scalar value that any numeric type can expose as a double.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

public interface NumericValue extends ScalarValue {

    double getDoubleValue();

}
