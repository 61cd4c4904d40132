package com.emc.documentum.xml.dds.operation.library.persistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.user.User;

/**
 * Moves a location or container to the target (into it, when the target is an existing location); a child of the target's name is replaced only with overwrite.
 */
public class MoveStoreChildOperation implements Operation<StoreChild> {

    private final StoreChild from;
    private final StoreChild to;
    private final boolean overwrite;
    public MoveStoreChildOperation(StoreChild from, StoreChild to, boolean overwrite) {
        this.from = from;
        this.to = to;
        this.overwrite = overwrite;
    }

    public StoreChild execute(Application application, User user) throws OperationException {
        try {
            if (from.getStore() != to.getStore()) {
                throw new OperationException("Cannot move between stores");
            }
            from.getStore().transfer(from, to, overwrite, false);
            return to;
        } catch (OperationException e) {
            throw e;
        } catch (DDSException e) {
            throw new OperationException(e.getMessage(), e);
        }
    }
}
