/*
 * Defines the checkin version policies, each with an integer code. When the enum class
 * initializes, it builds a table from code to constant name, and toString reads its text from that
 * table.
 */
package com.emc.documentum.rest.constant;

import java.util.Map;

/**
 * Defines the constants for checkin policy
 */
public enum CheckinPolicy implements IntegerValue {

    NEXT_MINOR(1), NEXT_MAJOR(0), SAME_VERSION(2), BRANCH_VERSION(3), NONE(-1);

    private int value;

    private final static Map<Integer, String> VALUE_MAP;

    static {
        VALUE_MAP = IntegerEnum.valueMap(CheckinPolicy.class);
    }

    private CheckinPolicy(int value) { this.value = value; }

    @Override
    public int value() {
        return value;
    }

    public String toString() {
        // Every constant's code is put in the table, so a constant such as NONE(-1) prints as
        // "NONE".
        return VALUE_MAP.containsKey(value) ? VALUE_MAP.get(value) : "INVALID_POLICY";
    }

}
