/*
 * Unpacks a DataPackage into its data object list, runs the list action on it and adds the
 * returned objects, in order, to a new DataPackage.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

public class DataPackageToDataPackagePayloadAdapter<E extends Exception> implements IPayloadAction<DataPackage, DataPackage, E> {
    private final IPayloadAction<List<DataObject>, List<DataObject>, E> action;

    public DataPackageToDataPackagePayloadAdapter(IPayloadAction<List<DataObject>, List<DataObject>, E> action) {
        this.action = action;
    }

    @Override
    public DataPackage execute(DataPackage parameter) throws E, IncompletePayloadException {
            // Exceptions, including IncompletePayloadException from the continue policy,
            // propagate, so no partial package is returned.
            List<DataObject> dataObjects = action.execute(parameter.getDataObjects());
            DataPackage result = new DataPackage();
            for (DataObject dataObject : dataObjects) {
                result.addDataObject(dataObject);
            }
            return result;
    }
}
