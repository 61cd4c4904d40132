/*
 * Contract for turning repository ids into DataObjects for the repository set through
 * setRepositoryName, and for looking up or registering the persistent object behind each
 * DataObject.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.rt.ServiceException;

public interface IDataObjectCreator {
	public DataObject createObject(IDfId id, IDfSession session) throws ServiceException, DfException;
	public IDfPersistentObject getPersistentObject(DataObject dataObject);
	public void putPersistentObject(DataObject dataObject, IDfPersistentObject persistentObject) throws DfException;
	public void setRepositoryName(String repositoryName);
}
