package com.emc.documentum.fs.services.core.impl.query.utils;

import java.util.Iterator;

/**
 * Extends regular iterator by adding method which tells whether more data is available.
 * @param <T>
 */
public interface QIterator<T> extends Iterator<T> {

    /**
     * True if the source has data beyond what this iterator returns.
     */
    public boolean hasMoreResults();
}
