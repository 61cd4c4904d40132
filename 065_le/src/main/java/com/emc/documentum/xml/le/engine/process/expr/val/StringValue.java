/*
 * Scalar value wrapping a Java string, read back through getValue.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

public interface StringValue extends ScalarValue {
    String getValue();

}
