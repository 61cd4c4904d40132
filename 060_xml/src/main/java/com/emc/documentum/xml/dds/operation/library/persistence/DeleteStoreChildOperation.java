package com.emc.documentum.xml.dds.operation.library.persistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.user.User;

/**
 * Deletes a location (with all it holds), a container or a node.
 */
public class DeleteStoreChildOperation implements Operation<Boolean> {

    private final StoreChild storeChild;
    public DeleteStoreChildOperation(StoreChild storeChild) {
        this.storeChild = storeChild;
    }

    public Boolean execute(Application application, User user) throws OperationException {
        try {
            storeChild.getStore().delete(storeChild);
            return Boolean.TRUE;
        } catch (OperationException e) {
            throw e;
        } catch (DDSException e) {
            throw new OperationException(e.getMessage(), e);
        }
    }
}
