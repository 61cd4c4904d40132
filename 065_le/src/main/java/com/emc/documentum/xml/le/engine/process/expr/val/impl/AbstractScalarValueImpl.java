/*
 * Base for scalar values; it only forwards the type code upward.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

public abstract class AbstractScalarValueImpl extends AbstractValueImpl {

    protected AbstractScalarValueImpl(int type) {
        super(type);
    }

}
