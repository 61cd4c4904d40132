package com.emc.documentum.xml.dds.configuration.persistence;

import com.emc.documentum.xml.dds.persistence.StoreUser;

/**
 * The store account a user's configuration names for one store; each kind of store has its own.
 */
public abstract class StoreUserConfiguration extends StoreUser {

    protected StoreUserConfiguration(String id, String password) {
        super(id, password);
    }
}
