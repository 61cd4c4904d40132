package com.emc.documentum.xml.dds.application;

import com.emc.documentum.xml.dds.persistence.StoreUser;
import com.emc.documentum.xml.dds.user.User;

/**
 * Decides which store account an application user's sessions on a store use.
 */
public interface SessionStoreUserStrategy {

    /** The store account for the user on the store with that alias, or null when the user may not use it. */
    StoreUser getStoreUser(Application application, User user, String storeAlias);
}
