/*
 * Common contract for every runtime value in the expression engine: a type code, a truth test,
 * conversions to other value types, a static string form and XML serialisation.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

import com.emc.documentum.xml.le.engine.process.expr.val.impl.NoValueImpl;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

public interface Value {

    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_INTEGER = 4;
    public static final int TYPE_REAL = 8;
    /**
     * Set types OR the item type with 128, so a set of strings is 130, a set of integers 132 and a
     * set of reals 136, and the low bits still name the item type.
     */
    public static final int TYPE_SET_STRING = 128 | TYPE_STRING;
    public static final int TYPE_SET_INTEGER = 128 | TYPE_INTEGER;
    public static final int TYPE_SET_REAL = 128 | TYPE_REAL;

    public static final Value NOVALUE = new NoValueImpl();

    Value copy();

    boolean equals(Object obj);

    int getType();

    boolean isTrue();

    Value toBooleanValue() throws ProcessException;

    Value toIntegerValue() throws ProcessException;

    Value toRealValue() throws ProcessException;

    Value toSetValue(int itemType) throws ProcessException;

    Value toStringValue() throws ProcessException;

    String toStaticString();

    Element toXml() throws ProcessException;

}
