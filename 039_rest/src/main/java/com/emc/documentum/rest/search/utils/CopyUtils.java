package com.emc.documentum.rest.search.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the field values of one object into another of the same class (copy constructors of
 * the search model). The copy is shallow: referenced objects are shared.
 */
public final class CopyUtils {
    private CopyUtils() {
    }

    public static <T> void shallowCopy(T from, T to) {
        if (from == null || to == null) {
            return;
        }
        for (Class<?> clazz = from.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
