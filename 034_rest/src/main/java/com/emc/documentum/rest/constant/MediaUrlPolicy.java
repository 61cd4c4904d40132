/*
 * Defines the media URL policies, each with an integer code, and resolves a code back to its
 * constant through a table built when the enum class initializes. It has no toString override, so
 * printing a constant gives its plain name.
 */
package com.emc.documentum.rest.constant;

import java.util.Map;

/**
 * Defines the constants for media url policy
 */
public enum MediaUrlPolicy implements IntegerValue {

    DC_PREF(0),
    DC_ONLY(1),
    LOCAL(2),
    ALL(3);

    private int value;

    private final static Map<Integer, String> VALUE_MAP;

    static {
        VALUE_MAP = IntegerEnum.valueMap(MediaUrlPolicy.class);
    }

    private MediaUrlPolicy(int value) { this.value = value; }

    @Override
    public int value() {
        return value;
    }

    public static MediaUrlPolicy valueOf(int value) {
        String name = VALUE_MAP.get(value);
        // For example, code 2 resolves to LOCAL. An unknown code passes a null name here, and that
        // throws a NullPointerException.
        return Enum.valueOf(MediaUrlPolicy.class, name);
    }

}
