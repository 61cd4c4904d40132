/*
 * Builds DataPackages from DFC results through adapter classes and applies a location override to
 * each object in a package. Every create variant turns a ServiceException from the adapter
 * constructor into CoreServiceException with code E_DATAPACKAGE_CREATION_FAILED and the cause
 * attached.
 */
package com.emc.documentum.fs.services.impl;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.search.IDfResultsSet;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataPackageAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataPackageResultsSetAdapter;

import java.util.List;

public class DataPackageUtil {
    public static void overrideLocation(DataPackage dataPackage, ObjectLocation location) {
        // Each object gets its own walker, so an object reachable from two package members is
        // visited once per member.
        for (DataObject dataObject : dataPackage.getDataObjects()) {
            DataObjectUtil.overrideLocation(dataObject, location);
        }
    }

    /**
     * Adapts a list of typed objects from one named repository, passing customType on to the
     * adapter.
     */
    public static DataPackage create(final String repositoryName,
                                     final List<IDfTypedObject> typedObjects,
                                     final String customType) throws CoreServiceException {
        try {
            return new DataPackageAdapter(repositoryName, typedObjects, customType);
        } catch (ServiceException e) {
            e.printStackTrace();  
            throw new CoreServiceException("E_DATAPACKAGE_CREATION_FAILED", e);
        }
    }

    /**
     * Passes the starting index and result count to the adapter, which applies them to the results
     * set.
     */
    public static DataPackage create(IDfResultsSet res, final long startingIndex,
                                     final int maxResultCount) throws CoreServiceException {
        try {
            return new DataPackageResultsSetAdapter(res, startingIndex, maxResultCount);
        } catch (ServiceException e) {
            e.printStackTrace();  
            throw new CoreServiceException("E_DATAPACKAGE_CREATION_FAILED", e);
        }
    }

    /**
     * Adapts the results set without index or count arguments.
     */
    public static DataPackage create(IDfResultsSet res) throws CoreServiceException {
        try {
            return new DataPackageResultsSetAdapter(res);
        } catch (ServiceException e) {
            throw new CoreServiceException("E_DATAPACKAGE_CREATION_FAILED", e);
        }
    }
}
