/*
 * Turns the integer type codes of external-application receive modes and of expression values into
 * readable names, returning "unknown" for any unmatched code.
 */
package com.emc.documentum.xml.le.util.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive;

/**
 * Type utility.
 */
public final class TypeUtil {
    private TypeUtil() {
    }

    public static String getExtAppReceiveTypeName(int type) {
        if (type == ExtAppReceive.NO_RECEIVE) {
            return "no receive";
        } else if (type == ExtAppReceive.RECEIVE) {
            return "receive";
        } else if (type == ExtAppReceive.RECEIVE_BY_NAME) {
            return "receive by name";
        } else if (type == ExtAppReceive.RECEIVE_BY_POSITION) {
            return "receive by position";
        } else {
            return "unknown";
        }
    }

    /**
     * Tests run in order and the first match wins, so if two constants shared a value the earlier
     * name would be returned.
     */
    public static String getValueTypeName(int type) {
        if (type == Value.TYPE_BOOLEAN) {
            return "boolean";
        } else if (type == Value.TYPE_INTEGER) {
            return "integer";
        } else if (type == Value.TYPE_STRING) {
            return "string";
        } else if (type == Value.TYPE_REAL) {
            return "real";
        } else if (type == Value.TYPE_SET_INTEGER) {
            return "set-integer";
        } else if (type == Value.TYPE_SET_REAL) {
            return "set-real";
        } else if (type == Value.TYPE_SET_STRING) {
            return "set-string";
        } else if (type == 128) {
            return "set";
        } else if (type == Value.NOVALUE.getType()) {
            return "novalue";
        } else {
            return "unknown";
        }
    }
}
