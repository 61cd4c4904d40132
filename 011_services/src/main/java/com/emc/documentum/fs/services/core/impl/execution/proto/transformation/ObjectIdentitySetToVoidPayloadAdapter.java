/*
 * Adapts a list-based payload action to one taking an ObjectIdentitySet. Execute passes the set's
 * identity list to the wrapped action, discards its list of results and returns ObjectUtils.NULL
 * as a void marker. Exceptions of type E and IncompletePayloadException from the wrapped action
 * propagate unchanged.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

import org.apache.commons.lang.ObjectUtils;

public class ObjectIdentitySetToVoidPayloadAdapter<E extends Exception>
		implements IPayloadAction<ObjectUtils.Null, ObjectIdentitySet, E> {
	public ObjectIdentitySetToVoidPayloadAdapter(
			IPayloadAction<List<ObjectUtils.Null>, List<ObjectIdentity>, E> action) {
		this.action = action;
	}

	public ObjectUtils.Null execute(ObjectIdentitySet parameter) throws E,
			IncompletePayloadException {
		action.execute(parameter.getIdentities());
		return ObjectUtils.NULL;
	}

	private final IPayloadAction<List<ObjectUtils.Null>, List<ObjectIdentity>, E> action;
}
