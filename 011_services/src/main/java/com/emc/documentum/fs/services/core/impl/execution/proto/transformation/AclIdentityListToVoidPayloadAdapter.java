/*
 * Runs a list action over ACL identities for its effect only and discards the per-item results. It
 * returns the shared ObjectUtils.NULL placeholder in place of a value.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class AclIdentityListToVoidPayloadAdapter<E extends Exception> implements IPayloadAction<ObjectUtils.Null, List<AclIdentity>, E> {
    private final IPayloadAction<List<ObjectUtils.Null>, List<AclIdentity>, E> action;

    public AclIdentityListToVoidPayloadAdapter(IPayloadAction<List<ObjectUtils.Null>, List<AclIdentity>, E> action) {
        this.action = action;
    }

    @Override
    public ObjectUtils.Null execute(List<AclIdentity> parameter) throws E, IncompletePayloadException {
        // Any exception from the wrapped action propagates before the placeholder is returned.
        action.execute(parameter);
        return ObjectUtils.NULL;
    }
}
