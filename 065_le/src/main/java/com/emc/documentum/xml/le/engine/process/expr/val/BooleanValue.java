/*
 * Boolean value type with shared TRUE and FALSE instances that factories can hand out instead of
 * allocating new ones.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

import com.emc.documentum.xml.le.engine.process.expr.val.impl.BooleanValueImpl;

public interface BooleanValue extends ScalarValue {

    BooleanValue FALSE = new BooleanValueImpl(false);
    BooleanValue TRUE = new BooleanValueImpl(true);

    boolean getValue();

}
