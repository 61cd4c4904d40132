/*
 * Defines the DQL query types. Each constant pairs its own code, which is used for lookup, with a
 * separate underlying type code. valueOf(int) looks up the constant by its own code through a
 * table built when the enum class initializes.
 */
package com.emc.documentum.rest.constant;

import java.util.Map;

/**
 * Defines the constants for DQL query type
 */
public enum QueryType implements IntegerValue {

    READ(0, 0),
    QUERY(1, 1),
    /**
     * The two codes can differ: valueOf(2) returns APPLY, whose type() returns 5.
     */
    APPLY(2, 5);

    private int value;
    
    /**
     * The underlying query type code
     */
    private int type;

    private final static Map<Integer, String> VALUE_MAP;

    static {
        VALUE_MAP = IntegerEnum.valueMap(QueryType.class);
    }

    private QueryType(int value, int type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public int value() {
        return value;
    }
    
    public int type() {
        return type;
    }

    public static QueryType valueOf(int value) {
        String name = VALUE_MAP.get(value);
        return Enum.valueOf(QueryType.class, name);
    }

}
