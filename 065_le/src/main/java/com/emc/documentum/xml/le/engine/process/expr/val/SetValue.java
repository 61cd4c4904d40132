/*
 * Collection value whose items form a Set, with membership, size and iteration, and an add that
 * returns the resulting set and may throw.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

import com.emc.documentum.xml.le.error.ProcessException;

import java.util.Iterator;
import java.util.Set;

public interface SetValue extends Value, Iterable<Value> {


    boolean contains(Value value);

    int size();

    SetValue addValue(Value value) throws ProcessException;

    Set<Value> values();

    Iterator<Value> iterator();

}
