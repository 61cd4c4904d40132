/*
 * Declares one operation that runs against a DataObject and returns a map from data objects to DFC
 * typed objects.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.datamodel.core.DataObject;

import java.util.Map;

public interface ServiceCommand
{
    public Map<DataObject, IDfTypedObject> execute(DataObject object) throws Exception;
}
