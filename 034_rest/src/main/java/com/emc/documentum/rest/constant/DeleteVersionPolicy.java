/*
 * Maps the delete version policies to integer codes. A code-to-name table is built when the enum
 * class initializes, and both lookup by code and toString read from that table.
 */
package com.emc.documentum.rest.constant;

import java.util.Map;

public enum DeleteVersionPolicy implements IntegerValue {

    SELECTED(0), UNUSED(1), ALL(2);

    private int value;

    private final static Map<Integer, String> VALUE_MAP;

    static {
        VALUE_MAP = IntegerEnum.valueMap(DeleteVersionPolicy.class);
    }

    DeleteVersionPolicy(int code) { this.value = code; }

    @Override
    public int value() {
        return value;
    }

    public static DeleteVersionPolicy valueOf(int value) {
        String name = VALUE_MAP.get(value);
        // An unknown code gives a null name from the table, and Enum.valueOf then throws a
        // NullPointerException instead of returning null.
        return Enum.valueOf(DeleteVersionPolicy.class, name);
    }

    public String toString() {
        return VALUE_MAP.containsKey(value) ? VALUE_MAP.get(value) : "INVALID_POLICY";
    }

}
