package com.emc.documentum.rest.utils;

import java.util.Iterator;
import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    /**
     * Removes the items that are instances of the given class.
     */
    public static <T> void removeListItemsOfClass(List<T> list, Class<?> clazz) {
        if (list == null) {
            return;
        }
        for (Iterator<T> it = list.iterator(); it.hasNext();) {
            if (clazz.isInstance(it.next())) {
                it.remove();
            }
        }
    }
}
