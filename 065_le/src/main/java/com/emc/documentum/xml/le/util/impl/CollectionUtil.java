package com.emc.documentum.xml.le.util.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collection utility: new mutable collections (insertion order kept) and read-only copies.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static <T> List<T> list() {
        return new ArrayList<T>();
    }

    public static <K, V> Map<K, V> map() {
        return new LinkedHashMap<K, V>();
    }

    /**
     * A mutable copy; null gives an empty map.
     */
    public static <K, V> Map<K, V> map(Map<? extends K, ? extends V> m) {
        return m == null ? new LinkedHashMap<K, V>() : new LinkedHashMap<K, V>(m);
    }

    public static <T> Set<T> set() {
        return new LinkedHashSet<T>();
    }

    public static <T> List<T> immutableList() {
        return Collections.emptyList();
    }

    /**
     * A read-only list of the one element; null gives an empty list.
     */
    public static <T> List<T> immutableList(T element) {
        return element == null ? Collections.<T>emptyList() : Collections.singletonList(element);
    }

    /**
     * A read-only copy, so later changes to the argument do not show; null gives an empty list.
     */
    public static <T> List<T> immutableList(Collection<? extends T> c) {
        return c == null ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<T>(c));
    }

    public static <T> Set<T> immutableSet(Collection<? extends T> c) {
        return c == null ? Collections.<T>emptySet() : Collections.unmodifiableSet(new LinkedHashSet<T>(c));
    }

    public static <T> Collection<T> immutableCollection(Collection<? extends T> c) {
        return c == null ? Collections.<T>emptyList() : Collections.unmodifiableCollection(new ArrayList<T>(c));
    }

    public static <T> Collection<T> immutableCollection() {
        return Collections.emptyList();
    }
}
