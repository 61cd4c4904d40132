/*
 * Base for numeric values that passes the type code up the hierarchy and leaves the double view to
 * subclasses.
 */
package com.emc.documentum.xml.le.engine.process.expr.val.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.NumericValue;

public abstract class AbstractNumericValueImpl extends AbstractScalarValueImpl implements NumericValue {

    protected AbstractNumericValueImpl(int type) {
        super(type);
    }

    public abstract double getDoubleValue();

}
