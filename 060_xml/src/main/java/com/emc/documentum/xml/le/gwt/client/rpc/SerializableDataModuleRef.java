package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Serializable representation of a data module reference. The reference value
 * is held either as a refdm value or as an xlink value.
 *
 */
public class SerializableDataModuleRef implements IsSerializable {

    /**
     * The constructors set only one of xlink and refdm, and the other stays null.
     */
    private String xlink;
    private String refdm;

    SerializableDataModuleRef() {
    }

    public SerializableDataModuleRef(String ref, boolean isXLinkRef) {
        if (isXLinkRef) {
            this.xlink = ref;
        } else {
            this.refdm = ref;
        }
    }

    /**
     * Shorthand for a refdm reference, the same as passing false for isXLinkRef.
     */
    public SerializableDataModuleRef(String refdm) {
        this.refdm = refdm;
    }

    public String getXLink() {
        return xlink;
    }

    public String getRefdm() {
        return refdm;
    }

}
