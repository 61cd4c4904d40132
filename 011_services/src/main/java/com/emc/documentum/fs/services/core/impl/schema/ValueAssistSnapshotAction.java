/*
 * Builds a value assist snapshot for a type or for one object. It collects property names, reads
 * each property's data dictionary entry, and fills in the property's dependencies and allowed
 * values from a validator. A type request builds its validator from the type for a given policy
 * and state. An object request takes the validator from the object itself and also adds the
 * object's aspect properties. The property changes given at construction go into every value
 * lookup, and each request opens its own session and releases it when done.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistRequest;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistSnapshot;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistTypeIdentifier;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Business logic of ValueAssistSnapshot
 */
public class ValueAssistSnapshotAction {

	/**
	 * Property values passed to PropertyInfoUtility.addValues for every property looked up.
	 */
	private PropertySet m_changedProperties;

	private OperationOptions m_options;

	public ValueAssistSnapshotAction(PropertySet changedProperties, OperationOptions options) {
		m_changedProperties = changedProperties;
		// The assert is checked only when assertions are enabled.
		assert options != null;
		m_options = options;
	}

	public ValueAssistSnapshot execute(ValueAssistRequest request) throws CoreServiceException {
		// A null request is replaced by a default one, whose type then picks the branch.
		if (request == null) {
			request = new ValueAssistRequest();
		}

		switch (request.getType()) {
			case OBJECT_IDENTITY:
				ObjectIdentity param = (ObjectIdentity) request.getRequestObject();
				return getValueAssist(param);

			case TYPE_IDENTIFIER:
				ValueAssistTypeIdentifier param2 = (ValueAssistTypeIdentifier) request.getRequestObject();
				return getValueAssist(param2);

			// Any request type other than the two handled raises InputValidationException carrying
			// that type.
			default:
				throw new InputValidationException("E_UNSUPPORTED_REQUEST_TYPE", request.getType());
		}
	}

	private List<PropertyInfo> getTypeRequestPropertyInfos(IDfValidator validator, IDfSession session,
			String typeName, List<String> propertyNameList) throws CoreServiceException {
		List<PropertyInfo> propertyInfos = new ArrayList<PropertyInfo>();
		// Produces one PropertyInfo per name, in the order of the name list.
		for (String attrName : propertyNameList) {
			propertyInfos.add(initPropertyInfo(validator, session, typeName, attrName));
		}
		return propertyInfos;
	}

	private ValueAssistSnapshot getValueAssist(ValueAssistTypeIdentifier param) throws CoreServiceException {
		IDfSession session = GetIdUtil.getSession(param.getRepositoryName());
		try {
			String typeName = param.getTypeName();
			ValueAssistSnapshot result = new ValueAssistSnapshot(param.getRepositoryName(), typeName,
					param.getPolicyId(), param.getPolicyState());
			IDfType type = session.getType(typeName);
			// The validator is built for the request's policy id and state, so the value assist
			// follows that lifecycle state.
			IDfValidator validator = type.getTypeValidator(new DfId(param.getPolicyId()), param.getPolicyState());
			List<String> propertyNameList = PropertyInfoUtility.loadPropertyNames(type, null, m_options,
					session);
			result.setPropertyInfos(getTypeRequestPropertyInfos(validator, session, typeName, propertyNameList));
			return result;
		} catch (DfException e) {
			throw new CoreServiceException("E_FAILED_TO_LOAD_VALUEASSIST", e);
		} finally {
			// Runs after success or failure, so the session is released either way.
			GetIdUtil.releaseSession(session);
		}
	}

	private ValueAssistSnapshot getValueAssist(ObjectIdentity param) throws CoreServiceException {
		IDfSession session = GetIdUtil.getSession(param.getRepositoryName());
		try {
			// The object is cast to IDfSysObject because its policy, current state and validator
			// are read from it.
			IDfSysObject sysObject = (IDfSysObject) GetIdUtil.getPersistentObject(param, session);
			String typeName = sysObject.getType().getName();
			ValueAssistSnapshot result = new ValueAssistSnapshot(param.getRepositoryName(), typeName,
					sysObject.getPolicyId().getId(), sysObject.getCurrentStateName());
			IDfType type = session.getType(typeName);
			IDfValidator validator = sysObject.getValidator();
			List<String> propertyNameList = PropertyInfoUtility.loadPropertyNames(type, null, m_options,
					session);
			// Aspect property names are appended after the type's own names.
			propertyNameList.addAll(PropertyInfoUtility.loadAspectPropertyNames(type, sysObject, m_options));
			result.setPropertyInfos(getTypeRequestPropertyInfos(validator, session, typeName, propertyNameList));

			return result;
		} catch (DfException e) {
			throw new CoreServiceException("E_FAILED_TO_LOAD_VALUEASSIST", e);
		} finally {
			GetIdUtil.releaseSession(session);
		}
	}

	private PropertyInfo initPropertyInfo(IDfValidator validator, IDfSession session, String typeName,
			String attrName) throws CoreServiceException {
		try {
			// Reads the data dictionary entry for this single attribute of the type. Dependencies
			// are added before values, and both use the same validator.
			IDfTypedObject ddInfo = session.getTypeDescription(typeName, attrName, null, null);
			PropertyInfo propertyInfo = PropertyInfoUtility.getPropertyInfo(ddInfo, attrName, session);
			PropertyInfoUtility.addDependencies(propertyInfo, validator);
			PropertyInfoUtility.addValues(propertyInfo, ddInfo, validator, m_changedProperties);
			return propertyInfo;
		} catch (DfException e) {
			// Any DfException is reported with both the type name and the attribute name.
			throw new CoreServiceException("E_CANT_INIT_PROPERTY_INFO_CACHE", e, new Object[] { typeName, attrName });
		}
	}
}
