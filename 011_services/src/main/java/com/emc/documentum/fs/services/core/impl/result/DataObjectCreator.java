/*
 * Builds DataObjects for repository objects fetched by id by running them through the result
 * building policy chosen from the operation options. Each result is cached twice: once by id
 * string and once as a key to its persistent object. The policy works against a private
 * single-slot stub context, so createObject loads the object into that stub, runs the policy and
 * reads the result back. getPersistentObject checks the caller's context first and the cache
 * second, and putPersistentObject registers objects built elsewhere.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;
import com.emc.documentum.fs.services.impl.ObjectIdentityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataObjectCreator implements IDataObjectCreator {

	public DataObjectCreator(OperationOptions operationOptions,
			IActionContext operationContext) {
		if (operationOptions != null) {
			m_profile = operationOptions.getRelationshipProfile();
		}
		this.m_operationContext = operationContext;
		this.m_options = operationOptions;
		// stubContext is a field initializer, so it is already set here, because Java runs field
		// initializers before the constructor body even though the fields are declared further
		// down.
		this.m_processor = ResultBuildingPolicyFactory.getInstance().getPolicy(
				operationOptions, stubContext);

	}

	/**
	 * Synchronized because stubContext holds one persistent object and one result, which
	 * concurrent calls would overwrite.
	 */
	@Override
	public synchronized DataObject createObject(IDfId id, IDfSession session)
			throws ServiceException, DfException {
		DataObject retval = m_idsOfCreatedObjects.get(id.getId());
		// A repeated id returns the cached object without a fetch; a null result from an earlier
		// call is stored but never returned here, so that id is processed again.
		if (retval != null) {
			return retval;
		}
		IDfPersistentObject persistentObject = session.getObject(id);
		stubContext.setPersistentObject(null, persistentObject);
		// Clearing the previous result keeps a policy that sets nothing from returning the object
		// built for the last id.
		stubContext.setResult(null, null);
		m_processor.process(createStubOperationData(id,
				persistentObject.getType()));
		retval = stubContext.getResult(null);
		m_createdObjects.put(retval, persistentObject);
		m_idsOfCreatedObjects.put(id.getId(), retval);
		return retval;
	}

	private IActionData createStubOperationData(IDfId id, IDfType type)
			throws DfException {
		return new IActionData() {
			DataObject dataObject;
			{
				// The identity combines the id with the repositoryName given to setRepositoryName,
				// passed as is; a null type gives a null type name.
				dataObject = new DataObject(ObjectIdentityUtil.getInstance()
						.createObjectIdentity(id, repositoryName), type != null ? type.getName() : null);
			}

			@Override
			public List<Relationship> getRelations() {
				return null;
			}

			@Override
			public DataObject getDataObject() {
				return dataObject;
			}

			@Override
			public boolean isExplicitReference() {
				return false;
			}
		};
	}

	private IActionContext createOperationContext() {
		// Every accessor ignores its DataObject argument, so the stub holds exactly one persistent
		// object and one result at a time; exceptions are neither stored nor reported.
		IActionContext iOperationContext = new IActionContext() {
			IDfPersistentObject persistentObject;
			DataObject retval;

			@Override
			public IDfPersistentObject getPersistentObject(DataObject dataObject) {
				return persistentObject;
			}

			@Override
			public void setPersistentObject(DataObject dataObject,
					IDfPersistentObject persistentObject) {
				this.persistentObject = persistentObject;
			}

			@Override
			public IDfTypedObject getTypedObject(DataObject dataObject) {
				return persistentObject;
			}

			@Override
			public void setTypedObject(DataObject dataObject,
					IDfTypedObject typedObject) {
				// Typed objects that are not persistent objects are dropped, and the previous
				// persistent object stays in place.
				if (typedObject instanceof IDfPersistentObject) {
					this.persistentObject = (IDfPersistentObject) typedObject;
				}
			}

			@Override
			public Exception getException(DataObject dataObject) {
				return null;
			}

			@Override
			public void setException(DataObject dataObject, Exception exception) {
			}

			@Override
			public DataObject getResult(DataObject dataObject) {
				return retval;
			}

			@Override
			public void removeFromResult(DataObject dataObject) {
			}

			@Override
			public void setResult(DataObject dataObject, DataObject result) {
				retval = result;
			}

		};
		return iOperationContext;
	}

	@Override
	public IDfPersistentObject getPersistentObject(DataObject dataObject) {
		IDfPersistentObject persistentObject = m_operationContext
				.getPersistentObject(dataObject);
		if (persistentObject != null) {
			return persistentObject;
		}
		return m_createdObjects.get(dataObject);
	}

	@Override
	public void putPersistentObject(DataObject dataObject,
			IDfPersistentObject persistentObject) throws DfException {
		// Indexing by id string means a later createObject for the same id returns dataObject
		// instead of fetching it.
		String id = persistentObject.getObjectId().getId();
		m_idsOfCreatedObjects.put(id, dataObject);
		m_createdObjects.put(dataObject, persistentObject);
	}

	RelationshipProfile m_profile;
	IActionContext m_operationContext;
	OperationOptions m_options;
	IActionContext stubContext = createOperationContext();
	String repositoryName;
	Map<DataObject, IDfPersistentObject> m_createdObjects = new HashMap<DataObject, IDfPersistentObject>();
	Map<String, DataObject> m_idsOfCreatedObjects = new HashMap<String, DataObject>();
	IActionDataProcessor m_processor;

	@Override
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}
}
