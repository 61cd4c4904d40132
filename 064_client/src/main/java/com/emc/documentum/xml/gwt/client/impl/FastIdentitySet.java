package com.emc.documentum.xml.gwt.client.impl;

import java.util.Set;

/**
 * Collection class optimized for sets of identity objects. The underlying data structure
 * is a Javascript array.
 * @param <T> type of the elements
 */
public final class FastIdentitySet<T> extends FastCollection<T> implements Set<T> {
    /**
     * native version.
     * @see FastCollection#add(Object)
     * @param elem item to add
     * @return {@code true} if the element was actually added
     */
    @Override
    public native boolean add(final T elem) /*-{
        var array = this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array;
        return array.indexOf(elem) != -1 ? false : (array.push(elem), true);
    }-*/;
}
