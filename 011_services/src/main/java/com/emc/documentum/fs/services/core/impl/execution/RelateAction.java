/*
 * Applies the relationships attached to one data object to its repository object. Removals
 * unrelate, and other intents relate only when the relation is not already present. The process
 * method orders relations with folders first and resolves the persistent object from the shared
 * context, or fetches it by identity and caches it there. It then validates each relation,
 * resolves its target id and saves once if anything changed, rewrapping repository and service
 * errors as CoreServiceException.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.relationship.IDfRelatable;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfProperties;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.RelationshipIntentModifier;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.GetIdUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfPropertiesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Does relation processing according to the data modification intent.
 *
 */
class RelateAction implements IActionDataProcessor {
	public RelateAction(IActionContext context) {
		m_context = context;
	}

	public void process(IActionData data) throws CoreServiceException,
			ServiceInvocationException {
		// With no relations the persistent object is never looked up, so an object lacking an
		// identity still passes.
		List<Relationship> parentRelations = data.getRelations();
		if (parentRelations == null || parentRelations.isEmpty()) {
			return;
		}

		parentRelations = sortedRelatinships(parentRelations);
		// Resolving the object before the loop makes a missing or non-repository object fail the
		// whole call before any relation is touched.
		IDfPersistentObject persistentObject = getPersistentObject(data);
		try {
			boolean isPersistentObjectChanged = false;
			for (Relationship relation : parentRelations) {
				// Validation happens per relation, so an invalid relation after valid ones throws
				// after earlier relate or unrelate calls but before the final save.
				checkRelationshipInputs(relation);
				IDfId parentId = getTargetIdentity(relation);

				if (RelationshipIntentModifier.REMOVE.equals(relation
						.getIntentModifier())) {
					// Unrelate is called without an isRelated check and always marks the object
					// for saving.
					isPersistentObjectChanged = true;

					((IDfRelatable) persistentObject).unrelate(relation
							.getName(), parentId, relation.getTargetRole());
				} else {
					// Relations already present are skipped, so repeating a request neither
					// duplicates them nor forces a save.
					if (!((IDfRelatable) persistentObject).isRelated(relation
							.getName(), parentId, relation.getTargetRole())) {
						isPersistentObjectChanged = true;
						// a new object is saved before a virtual document
						// relation is created on it
						if (persistentObject.isNew()
								&& relation.getName().equals(
										"virtual_document")) {
							persistentObject.save();
						}

						((IDfRelatable) persistentObject).relate(relation
								.getName(), parentId, relation.getTargetRole(),
								convertPropertySetToMap(relation
										.getRelationshipProperties()));
					}
				}
			}

			// One save covers every change made in the loop; when all relations already existed,
			// nothing is saved.
			if (isPersistentObjectChanged) {
				persistentObject.save();
			}
		} catch (DfException e) {
			throw new CoreServiceException(e);
		} catch (ServiceException e) {
			throw new CoreServiceException(e);
		}
	}

	/**
	 * Folder relations sort first. Within each group, relations keep their list order. The set is
	 * keyed by instance, so the same Relationship object listed twice is applied once.
	 */
	private List<Relationship> sortedRelatinships(
			List<Relationship> relationships) {
		Set<Relationship> seen = Collections.newSetFromMap(new IdentityHashMap<Relationship, Boolean>());
		List<Relationship> retval = new ArrayList<Relationship>();
		List<Relationship> others = new ArrayList<Relationship>();
		for (Relationship r : relationships) {
			if (seen.add(r)) {
				if ("folder".equals(r.getName()))
					retval.add(r);
				else
					others.add(r);
			}
		}
		retval.addAll(others);
		return retval;
	}

	private void checkRelationshipInputs(Relationship relation)
			throws CoreServiceException {
		// A null or empty name or target role rejects the relation, and the error carries the
		// offending values.
		if (relation.getName() == null || relation.getName().length() == 0) {
			throw new CoreServiceException("E_RELATION_NAME_SHOULD_BE_SPECIFIED", relation.getName());
		}

		if (relation.getTargetRole() == null
				|| relation.getTargetRole().length() == 0) {
			throw new CoreServiceException(
					"E_RELATION_TARGET_ROLE_SHOULD_BE_SPECIFIED",
					relation.getTargetRole(), relation.getName());
		}
	}

	private Map<String, Object> convertPropertySetToMap(PropertySet propertySet)
			throws ServiceException, DfException {
		// Each property name maps to the value read back through an IDfProperties adapter over the
		// same set; a null set yields an empty map, so relate gets no extra attributes.
		Map<String, Object> resultMap = new HashMap<String, Object>();

		IDfProperties properties = new IDfPropertiesAdapter(propertySet);
		if (propertySet != null) {
			for (Property prop : propertySet) {
				resultMap.put(prop.getName(), properties.getValue(prop
						.getName()));
			}
		}

		return resultMap;
	}

	private IDfPersistentObject getPersistentObject(IActionData data)
			throws CoreServiceException, ServiceInvocationException {
		// The context works as a cache keyed by data object: on a miss the object is fetched by
		// identity and stored for later actions sharing the context.
		IDfTypedObject tbo = m_context.getPersistentObject(data
				.getDataObject());

		if (tbo == null) {
			// not in the context yet: fetch it by its identity
			if (data.getDataObject().getIdentity().getValueAsString() == null) {
				// Without a string identity there is nothing to fetch by, so relating fails early.
				throw new CoreServiceException(
						"E_CANT_CREATE_RELATION_IDENTITY_MISSING");
			}

			DataObject dataObject = data.getDataObject();
			IDfPersistentObject persistentObject = GetIdUtil
					.getPersistentObject(dataObject.getIdentity());
			m_context.setPersistentObject(dataObject, persistentObject);
			tbo = persistentObject;
		}

		// The context may hold any typed object, but only persistent objects can be related and
		// saved.
		if (!(tbo instanceof IDfPersistentObject)) {
			throw new CoreServiceException(
					"E_CANT_CREATE_RELATION_NOT_DM_OBJECT_INSTANCE");
		}

		return (IDfPersistentObject) tbo;
	}

	private IDfId getTargetIdentity(Relationship relation)
			throws CoreServiceException {
		IDfId parentId;

		try {
			// The target's explicit identity wins. When it has no string value, the target's
			// persistent object in the context supplies the id, for example one stored there by an
			// earlier action.
			if (relation instanceof ObjectRelationship) {
				ObjectRelationship objectRelation = (ObjectRelationship) relation;
				if (objectRelation.getTarget() != null
						&& objectRelation.getTarget().getIdentity() != null
						&& objectRelation.getTarget().getIdentity()
								.getValueAsString() != null) {
					parentId = GetIdUtil.getId(objectRelation.getTarget()
							.getIdentity());
				} else if (m_context.getPersistentObject(objectRelation.getTarget()) != null) {
					parentId = m_context.getPersistentObject(
							objectRelation.getTarget()).getObjectId();
				} else {
					throw new CoreServiceException(
							"E_CANT_LINK_IDENTITY_MISSING", objectRelation);
				}
			} else if (relation instanceof ReferenceRelationship) {
				// Reference relationships carry the target identity directly and need its string
				// value.
				ReferenceRelationship referenceRelation = (ReferenceRelationship) relation;
				if (referenceRelation.getTarget() != null
						&& referenceRelation.getTarget().getValueAsString() != null) {
					parentId = GetIdUtil.getId(referenceRelation.getTarget());
				} else {
					throw new CoreServiceException(
							"E_CANT_LINK_IDENTITY_MISSING", referenceRelation);
				}
			} else {
				throw new CoreServiceException("E_RELATION_TYPE_IS_NOT_KNOWN",
						relation);
			}
		} catch (DfException e) {
			// Only DfException is rewrapped here with E_FAILED_TO_HANDLE_OBJECT_RELATIONS; the
			// CoreServiceExceptions thrown above pass through unchanged.
			throw new CoreServiceException(
					"E_FAILED_TO_HANDLE_OBJECT_RELATIONS", e);
		}
		return parentId;
	}

	private final IActionContext m_context;
}
