/*
 * Turns an ObjectIdentitySet into a DataPackage by running a list action over the set's
 * identities. Each returned DataObject is added to a new package in result order.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

public class ObjectIdentitySetToDataPackagePayloadAdapter<E extends Exception> implements IPayloadAction<DataPackage, ObjectIdentitySet, E> {
    private final IPayloadAction<List<DataObject>, List<ObjectIdentity>, E> action;

    public ObjectIdentitySetToDataPackagePayloadAdapter(IPayloadAction<List<DataObject>, List<ObjectIdentity>, E> action) {
        this.action = action;
    }

    @Override
    public DataPackage execute(ObjectIdentitySet parameter) throws E, IncompletePayloadException {
        List<DataObject> dataObjects = action.execute(parameter.getIdentities());
        DataPackage result = new DataPackage();
        // Nulls are not filtered here, unlike in the ACL and validation adapters, so whatever the
        // action returns for each identity is added.
        for (DataObject dataObject : dataObjects) {
            result.addDataObject(dataObject);
        }
        return result;
    }
}
