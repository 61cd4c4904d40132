/*
 * Lets an action that takes a DataObject be called with only an ObjectIdentity, by building a new
 * DataObject from the identity. Results and exceptions pass through unchanged.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

public class DataObjectToObjectIdentityAdapter<E extends Exception> implements IServiceAction<DataObject, ObjectIdentity, E>{
    private final IServiceAction<DataObject, DataObject, E> action;

    public DataObjectToObjectIdentityAdapter(IServiceAction<DataObject, DataObject, E> action) {
        this.action = action;
    }

    @Override
    public DataObject execute(ObjectIdentity parameter) throws E {
        return action.execute(new DataObject(parameter));
    }
}
