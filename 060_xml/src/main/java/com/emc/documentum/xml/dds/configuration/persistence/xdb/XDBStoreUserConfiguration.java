package com.emc.documentum.xml.dds.configuration.persistence.xdb;

import com.emc.documentum.xml.dds.configuration.persistence.StoreUserConfiguration;

/**
 * An account in an XML database store.
 */
public class XDBStoreUserConfiguration extends StoreUserConfiguration {

    public XDBStoreUserConfiguration(String id, String password) {
        super(id, password);
    }
}
