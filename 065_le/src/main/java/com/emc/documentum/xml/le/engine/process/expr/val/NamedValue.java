/*
 * Read-only pairing of a name with a value.
 */
package com.emc.documentum.xml.le.engine.process.expr.val;

public interface NamedValue {

    String getName();
    Value getValue();

}
