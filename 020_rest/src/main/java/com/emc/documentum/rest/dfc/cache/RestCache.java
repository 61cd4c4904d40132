/*
 * Defines a named, generic key-value cache contract that RestBaseEHCache implements over Ehcache.
 */
package com.emc.documentum.rest.dfc.cache;

import java.util.List;

public interface RestCache<K, V> {
    String name();

    void put(K k, V v);

    V get(K k);

    boolean remove(K k);

    int size();

    void clear();

    List<V> values();

    List<K> keys();
}
