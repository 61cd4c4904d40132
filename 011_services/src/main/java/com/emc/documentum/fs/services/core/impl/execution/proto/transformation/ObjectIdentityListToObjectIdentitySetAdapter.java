/*
 * Runs a list action that turns object ids into identities and collects each returned identity
 * into a new ObjectIdentitySet.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

/**
 * Unlike the other adapters, it implements no action interface, so callers invoke execute directly
 * and cannot chain it as an action.
 */
public class ObjectIdentityListToObjectIdentitySetAdapter<E extends Exception> {
    private final IPayloadAction<List<ObjectIdentity>, List<ObjectId>, E> action;

    public ObjectIdentityListToObjectIdentitySetAdapter(IPayloadAction<List<ObjectIdentity>, List<ObjectId>, E> action) {
        this.action = action;
    }

    public ObjectIdentitySet execute(List<ObjectId> parameter) throws E, IncompletePayloadException {
        List<ObjectIdentity> objectIdentities = action.execute(parameter);
        ObjectIdentitySet result = new ObjectIdentitySet();
        for (ObjectIdentity objectIdentity : objectIdentities) {
            result.addIdentity(objectIdentity);
        }
        return result;
    }
}
