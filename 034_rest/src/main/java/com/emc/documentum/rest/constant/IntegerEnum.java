/*
 * Builds the code-to-name table that the IntegerValue enums use to look up constants by code and
 * to print their names.
 */
package com.emc.documentum.rest.constant;

import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

public class IntegerEnum {

    private IntegerEnum() {}

    public static <T extends Enum<T> & IntegerValue> Map<Integer, String> valueMap(
            Class<T> enumClass) {
        Map<Integer, String> valueMap = Maps.newHashMap();
        for (T t : EnumSet.allOf(enumClass)) {
            // EnumSet iterates in declaration order, so if two constants share a code, the later
            // name overwrites the earlier one.
            valueMap.put(t.value(), t.name());
        }
        return valueMap;
    }

}
