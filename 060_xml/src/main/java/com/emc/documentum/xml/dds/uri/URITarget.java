/*
 * Pairs a URI with the store child it resolved to. getStore asks that child for its store on each
 * call rather than keeping its own copy.
 */
package com.emc.documentum.xml.dds.uri;

import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreChild;

/**
 * What a URI resolved to.
 */
public class URITarget {

    private final DDSURI uri;
    private final StoreChild storeChild;

    public URITarget(DDSURI uri, StoreChild storeChild) {
        this.uri = uri;
        this.storeChild = storeChild;
    }

    public DDSURI getURI() {
        return uri;
    }

    public Store getStore() {
        return storeChild.getStore();
    }

    public StoreChild getStoreChild() {
        return storeChild;
    }
}
