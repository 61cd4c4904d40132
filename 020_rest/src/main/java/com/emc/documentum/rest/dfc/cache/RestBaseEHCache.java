/*
 * Implements the generic cache operations by delegating each call to the Ehcache that subclasses
 * return from eh(), which is fetched again on every operation rather than kept in a field. Values
 * are stored wrapped in Elements and read back unwrapped with an unchecked cast.
 */
package com.emc.documentum.rest.dfc.cache;

import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

public abstract class RestBaseEHCache<K, V> implements RestCache<K, V> {
    protected final String name;

    public RestBaseEHCache(String name) {
        this.name = name;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public void put(K k, V v) {
        eh().put(new Element(k, v));
    }

    @Override
    public V get(K k) {
        Element e = eh().get(k);
        return e == null ? null : (V) e.getObjectValue();
    }

    @Override
    public boolean remove(K k) {
        return eh().remove(k);
    }

    @Override
    public void clear() {
        eh().removeAll();
    }

    @Override
    public int size() {
        return eh().getSize();
    }

    @Override
    public List<V> values() {
        Ehcache c = eh();
        List<V> list = new ArrayList<V>(c.getSize());

        // Entries can expire or be removed between getKeys and get, so null elements and null
        // values are skipped, and the list may end up shorter than the size hint.
        for (Object key : c.getKeys()) {
            Element e = c.get(key);
            if (e != null && e.getObjectValue() != null) {
                list.add((V) e.getObjectValue());
            }
        }

        return list;
    }

    @Override
    public List<K> keys() {
        return eh().getKeys();
    }

    protected abstract Ehcache eh();
}
