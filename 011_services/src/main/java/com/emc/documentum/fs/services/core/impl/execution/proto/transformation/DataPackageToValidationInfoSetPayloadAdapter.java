/*
 * Runs a validation list action over a DataPackage's objects and gathers the results into a new
 * ValidationInfoSet, keeping only non-null entries.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ValidationInfo;
import com.emc.documentum.fs.datamodel.core.ValidationInfoSet;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

public class DataPackageToValidationInfoSetPayloadAdapter<E extends Exception> implements IPayloadAction<ValidationInfoSet, DataPackage, E> {
    private final IPayloadAction<List<ValidationInfo>, List<DataObject>, E> action;

    public DataPackageToValidationInfoSetPayloadAdapter(IPayloadAction<List<ValidationInfo>, List<DataObject>, E> action) {
        this.action = action;
    }

    @Override
    public ValidationInfoSet execute(DataPackage parameter) throws E, IncompletePayloadException {
       
            List<ValidationInfo> validationInfos = action.execute(parameter.getDataObjects());
            ValidationInfoSet result = new ValidationInfoSet();
            for (ValidationInfo validationInfo : validationInfos) {
                // ValidateAction returns null for an object that passes, so only objects with
                // issues appear. Three objects with one failing give a set of one ValidationInfo,
                // and an all-valid package gives an empty set.
                if (validationInfo != null) {
                    result.getValidationInfos().add(validationInfo);
                }
            }
            return result;
        
    }
}
