package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

/**
 * An adapter that adapts an ObjectIdentitySet based IPayloadAction so that it can be used
 * by other IPayloadAction instances that are based on ObjectIdentity lists.
 *
 * @param <O> The payload to be returned by this action.
 */
public class ObjectIdentitySetToListPayloadAdapter<O, E extends Exception>
    implements IPayloadAction<List<O>, ObjectIdentitySet, E> {

    private final IPayloadAction<List<O>, List<ObjectIdentity>, E> action;

    /**
     * The wrapped action is stored as given and called once per execute.
     */
    public ObjectIdentitySetToListPayloadAdapter(
        IPayloadAction<List<O>, List<ObjectIdentity>, E> action) {
        super();
        this.action = action;
    }

    @Override
    public List<O> execute(ObjectIdentitySet parameter) throws E, IncompletePayloadException {
        // Only the identity list of the set reaches the wrapped action; its result and any E or
        // IncompletePayloadException pass through unchanged.
        return action.execute(parameter.getIdentities());
    }

}
