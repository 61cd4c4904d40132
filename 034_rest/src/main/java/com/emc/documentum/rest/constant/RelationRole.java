/*
 * Defines the relation roles by integer code, and resolves a code back to a role through a
 * code-to-name table built when the enum class initializes.
 */
package com.emc.documentum.rest.constant;

import java.util.Map;

public enum RelationRole implements IntegerValue {

    ANY(0),
    PARENT(1),
    CHILD(2);

    private int value;

    private final static Map<Integer, String> VALUE_MAP;

    static {
        VALUE_MAP = IntegerEnum.valueMap(RelationRole.class);
    }

    private RelationRole(int value) { this.value = value; }

    @Override
    public int value() {
        return value;
    }

    public static RelationRole valueOf(int value) {
        String name = VALUE_MAP.get(value);
        // For example, code 1 gives PARENT. An unknown code yields a null name, and that throws a
        // NullPointerException.
        return Enum.valueOf(RelationRole.class, name);
    }

}
