package com.emc.documentum.xml.dds.operation.library.persistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.user.User;

/**
 * Whether a location, container or node exists in its store.
 */
public class ExistsStoreChildOperation implements Operation<Boolean> {

    private final StoreChild storeChild;

    public ExistsStoreChildOperation(StoreChild storeChild) {
        this.storeChild = storeChild;
    }

    public Boolean execute(Application application, User user) {
        return storeChild.getStore().exists(storeChild);
    }
}
