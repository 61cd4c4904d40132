/*
 * Contract for loading content into DataObjects: one call for a single object held in an external
 * repository, and one batch call for a repository with lists of objects and content metadata
 * grouped under string keys.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.ContentMetaData;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;

import java.util.List;
import java.util.Map;

public interface IContentLoader {
	
	void loadExternalContent(DataObject dataObject) throws DfcOperationException;
    void loadContents(String aRepository,Map<String, List<DataObject>> fullLoadList, Map<String, List<ContentMetaData>> contentMetaData, OperationOptions aOperationOptions) throws DfcOperationException;
}
