/*
 * Marker type for single, non-collection values; it adds no methods.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

public interface ScalarValue extends Value {

}
