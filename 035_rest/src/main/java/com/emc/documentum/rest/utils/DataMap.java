package com.emc.documentum.rest.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Builds maps from a first key/value pair plus alternating key/value varargs.
 */
public final class DataMap {

    private static final int PAIR_SIZE = 2;

    private DataMap() {

    }

    /**
     * build a Map with  arguments.
     * specifically, <code>Map&lt;String,Object&gt; ht = DataMap.of("a", "b", "c", "d");</code>
     * needless to say that you should convert the elements type afterwards.
     *
     * @param key       the first key in the map.
     * @param value     the first value in the map.
     * @param morePairs the remaining pairs in the map.
     * @param <K>       the type of the key.
     * @return a Map build with the input parameters.
     * @throws IllegalStateException when any exceptions are thrown while creating the map.
     */
    public static <K> Map<K, Object> of(K key, Object value, Object... morePairs) {
        return buildMap(HashMap.class, key, value, morePairs);
    }

    public static SortedMap<String, String> sortedMapOf(String key, String value, String... morePairs) {
        return buildMap(TreeMap.class, key, value, morePairs);
    }

    @SuppressWarnings("unchecked")
    private static <M extends Map<K, V>, K, V, T> M buildMap(Class<M> mapClass, K key, V value, T... morePairs) {
        try {
            // The map class needs an accessible no-arg constructor. A failure is rethrown as
            // IllegalStateException.
            M map = mapClass.newInstance();
            map.put(key, value);
            // morePairs must have an even length, or reading the last value overruns the array. A
            // repeated key overwrites the earlier value.
            for (int i = 0; i < morePairs.length; i += PAIR_SIZE) {
                // The casts are unchecked, so a wrong type in of() only fails where the value is
                // later used.
                K k = (K) morePairs[i];
                V v = (V) morePairs[i + 1];
                map.put(k, v);
            }
            return map;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

}
