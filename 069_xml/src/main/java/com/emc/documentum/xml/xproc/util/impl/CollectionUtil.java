package com.emc.documentum.xml.xproc.util.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Factory methods for the collections the processor uses, and read-only views of them.
 * The immutable view of null is empty.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static <T> List<T> list() {
        return new ArrayList<T>();
    }

    /** A new list holding the items of the collection (none for null). */
    public static <T> List<T> list(Collection<? extends T> items) {
        return items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    }

    public static <K, V> Map<K, V> map() {
        return new HashMap<K, V>();
    }

    /** A new map holding the entries of the given one (none for null). */
    public static <K, V> Map<K, V> map(Map<? extends K, ? extends V> entries) {
        return entries == null ? new HashMap<K, V>() : new HashMap<K, V>(entries);
    }

    /** An immutable map of the one entry. */
    public static <K, V> Map<K, V> immutableMap(K key, V value) {
        return Collections.singletonMap(key, value);
    }

    /** A new collection holding the items of the given one. */
    public static <T> Collection<T> collection(Collection<? extends T> items) {
        return list(items);
    }

    /** A map that keeps the order in which keys were put. */
    public static <K, V> Map<K, V> orderedMap() {
        return new LinkedHashMap<K, V>();
    }

    public static <T> Set<T> set() {
        return new HashSet<T>();
    }

    /** A set that keeps the order in which items were added. */
    public static <T> Set<T> orderedSet() {
        return new LinkedHashSet<T>();
    }

    public static <T> Stack<T> stack() {
        return new Stack<T>();
    }

    public static <T> List<T> immutableList(List<? extends T> list) {
        return list == null ? Collections.<T>emptyList() : Collections.<T>unmodifiableList(list);
    }

    /** An immutable list of the given items. */
    @SafeVarargs
    public static <T> List<T> immutableList(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }

    /** An immutable set of the one item. */
    public static <T> Set<T> immutableSet(T item) {
        return Collections.singleton(item);
    }

    public static <T> Set<T> immutableSet(Set<? extends T> set) {
        return set == null ? Collections.<T>emptySet() : Collections.<T>unmodifiableSet(set);
    }

    public static <K, V> Map<K, V> immutableMap(Map<? extends K, ? extends V> map) {
        return map == null ? Collections.<K, V>emptyMap() : Collections.<K, V>unmodifiableMap(map);
    }

    public static <T> Collection<T> immutableCollection(Collection<? extends T> collection) {
        return collection == null ? Collections.<T>emptyList() : Collections.<T>unmodifiableCollection(collection);
    }

    public static <T> Iterator<T> immutableIterator(Collection<? extends T> collection) {
        return CollectionUtil.<T>immutableCollection(collection).iterator();
    }

    public static <T> IterableIterator<T> emptyIterator() {
        return new EmptyIterableIterator<T>();
    }

    /** Drains the iterator into a new list. */
    public static <T> List<T> asList(Iterator<? extends T> iterator) {
        List<T> result = list();
        if (iterator != null) {
            while (iterator.hasNext()) {
                result.add(iterator.next());
            }
        }
        return result;
    }

    /** An iterator over the single given item. */
    public static <T> IterableIterator<T> iterableIterator(final T item) {
        return new IterableIterator<T>() {
            private boolean done;

            public IterableIterator<T> iterator() {
                return this;
            }

            public boolean hasNext() {
                return !done;
            }

            public T next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                done = true;
                return item;
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
