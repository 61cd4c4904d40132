/*
 * Merges two string lists without duplicates, keeping first-seen order: all distinct values of
 * listOne, then values of listTwo not already present.
 */
package com.emc.documentum.rest.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AttributeList {

    public static List<String> merge(List<String> listOne, List<String> listTwo) {
        Set<String> set = new LinkedHashSet<>(listOne);

        for (final String value : listTwo) {
            if (!set.contains(value)) {
                set.add(value);
            }
        }

        return new ArrayList<>(set);
    }

}
