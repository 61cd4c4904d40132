package com.emc.documentum.xml.dds.persistence;

/**
 * The kinds of store an application can keep its data in.
 */
public enum StoreType {
    XDB, FILESYSTEM, XAM, ESU
}
