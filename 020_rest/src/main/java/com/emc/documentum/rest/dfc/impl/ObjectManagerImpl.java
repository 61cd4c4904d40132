/*
 * Reads, creates, updates and deletes repository objects through DFC and turns them into REST
 * model objects. Each public method takes a session from the inherited session repository, works
 * on the DFC object, converts it with TypedObjectConverter for an attribute view and releases the
 * session in a finally block. Reads request the session with false, while create, update and
 * delete use the no-argument form. getRawObjectById and matchType enforce optional type
 * constraints. setPermissions and setVersionPolicy add extra data only to sysobjects. A static
 * table maps id prefixes to basic types so that some type lookups need no repository read.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.DfPathNotFoundException;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfObjectPath;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVersionPolicy;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.ObjectType;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.AttributesCopier;
import com.emc.documentum.rest.dfc.conversion.AttributesFilter;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.FolderObject;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.VersionPolicy;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class ObjectManagerImpl extends SessionAwareAbstractManager implements ObjectManager {

	/**
	 * Built once when the class loads and keyed by the integer value of an id's first two hex
	 * digits; only getBasicObjectTypeById reads it.
	 */
	private static final Map<Integer, BasicType> basicTypes = basicTypes();

	@Autowired
	protected ContentFormatRetriever contentFormatRetriever;

	@Override
	public <T extends PersistentObject> T getObjectById(String id, AttributeView attributeView,
            boolean includePermission, Class<T> targetClass, BasicType... constrainedTypes) throws DfException {
		// Delegates with includeVersionPolicy false, so version policy is never filled in through
		// this overload.
		return getObjectById(id, attributeView, includePermission, false, targetClass, constrainedTypes);
	}
	
    @Override
    public PersistentObject getObjectById(String id, AttributeView attributeView, boolean includePermission, BasicType... constrainedTypes)
			throws DfException {
    	return getObjectById(id, attributeView, includePermission, false, PersistentObject.class, constrainedTypes);
	}

    @Override
	public <T extends PersistentObject> T getObjectByQualification(String qualification, AttributeView attributeView, Class<T> targetClass) throws DfException {
		// Declared outside the try so the finally block can reach it whether or not getSession
		// succeeded.
		IDfSession session = null;
		try {
			T persistentObject = null;
			session = getSessionRepository().getSession(false);
			IDfPersistentObject dfPersistentObject = session.getObjectByQualification(qualification);
			// A qualification that matches nothing yields a null result instead of an exception.
			if (dfPersistentObject != null) {
				persistentObject = (new TypedObjectConverter(dfPersistentObject, attributeView)).convert(targetClass);
			}
			return persistentObject;
		} finally {
			DfcSessions.release(session);
		}
	}

    @Override
	public PersistentObject getObjectByQualification(String qualification, AttributeView attributeView) throws DfException {
		return getObjectByQualification(qualification, attributeView, PersistentObject.class);
	}

    @Override
	public BasicType getBasicObjectTypeById(String id) throws DfException {
		// Parses the first two characters as hex, so an id starting "0b" gives 11 and maps to
		// FOLDER; an id shorter than two characters, or with non-hex leading characters, throws
		// before any lookup.
		int tag = Integer.parseInt(id.substring(0, 2), 16);
		BasicType type = null;
		if (basicTypes.containsKey(tag)) {
			type = basicTypes.get(tag);
		} else {
			// Unknown prefixes fall back to loading the object with no attributes and no
			// permissions, then mapping its type name through BasicType.ofType.
			PersistentObject object = getObjectById(id, AttributeView.NONE, false, PersistentObject.class);
			type = BasicType.ofType(object.getType());
		}
		return type;
	}

    @Override
	public FolderObject getFolderByPath(String path, AttributeView attributeView, boolean includePermission) throws DfException {
		IDfSession session = null;
		try {
			session = getSessionRepository().getSession(false);
			IDfFolder folder = session.getFolderByPath(path);
			// A missing path is reported as DfPathNotFoundException rather than returned as null.
			if (folder == null) {
				throw new DfPathNotFoundException(path);
			}
			FolderObject object = (new TypedObjectConverter(folder, attributeView)).convert(FolderObject.class);
			// Permissions are added only on request, and version policy is never set on this path.
			if (includePermission) {
				setPermissions(folder, object);
			}
			return object;
		} finally {
			DfcSessions.release(session);
		}
	}

    @Override
	public List<FolderObject> getFolderAncestorsById(String id, AttributeView attributeView, boolean includePermission) throws DfException {
		return getFolderAncestorsById(id, attributeView, includePermission, FolderObject.class);
	}

    @Override
	public <T extends PersistentObject> List<T> getFolderAncestorsById(String id, AttributeView attributeView,
            boolean includePermission, Class<T> targetClass) throws DfException {
		IDfSession session = null;
		List<T> items = null;
		try {
			session = getSessionRepository().getSession(false);
			// Only the first path returned is used. Its accessible folder ids become the ancestor
			// list, and each id is loaded through getObjectById constrained to FOLDER, which takes
			// and releases its own session.
			IDfEnumeration paths = session.getObjectPaths(new DfId(id));
			// When the object has no paths, the method returns null rather than an empty list.
			if (paths.hasMoreElements()) {
				items = new LinkedList<T>();
				IDfObjectPath folderPath = (IDfObjectPath) paths.nextElement();
                IDfList folderIds = folderPath.getAccessibleFolderIds();
				for (int i = 0; i < folderIds.getCount(); i++) {
					items.add(getObjectById(folderIds.get(i).toString(), attributeView, includePermission, targetClass,
                            BasicType.FOLDER));
				}
			}
			return items;
		} finally {
			DfcSessions.release(session);
		}
	}

    @Override
    public <T extends PersistentObject> T createObject(T object, boolean validateUnknown, AttributeView attributeView)
            throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            // The new DFC object is built from the type name carried by the incoming model object.
            IDfPersistentObject dfcObject = session.newObject(object.getType());
            // The filtered result replaces object, so only what survives filtering against the new
            // DFC object, with r_object_type listed and validateUnknown passed through, is copied
            // and saved.
            object = AttributesFilter.filter(object, dfcObject, Arrays.asList("r_object_type"), validateUnknown);
            dfcObject = AttributesCopier.copy(object, dfcObject);
            dfcObject.save();
            // Converted back from the saved DFC object so that repository-assigned values appear.
            // The unchecked cast relies on convert returning an instance of object's runtime
            // class.
            T createdObject = (T) new TypedObjectConverter(dfcObject, attributeView).convert(object.getClass());
            // Sysobjects always get permissions and version policy here, with no caller flag;
            // setVersionPolicy still adds nothing unless the object is checked out.
            if (dfcObject instanceof IDfSysObject) {
                setPermissions((IDfSysObject) dfcObject, createdObject);
                setVersionPolicy((IDfSysObject) dfcObject, createdObject);
            }
            return createdObject;
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public <T extends PersistentObject> T updateObject(T object, boolean validateUnknown, boolean ignoreUnmodified,
            BasicType... constrainedTypes) throws DfException {
        IDfSession session = null;
        try {
            // A null qualification makes updateObjectByQualification load the object by
            // object.getId().
            return updateObjectByQualification(null, object, validateUnknown, ignoreUnmodified, constrainedTypes);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public <T extends PersistentObject> T updateObjectByQualification(String qualification, T object, boolean validateUnknown,
            boolean ignoreUnmodified, BasicType... constrainedTypes) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            // With no qualification, the target is the id in the payload; otherwise it is the
            // object that the qualification selects.
            IDfPersistentObject dfcObject = qualification == null ? session.getObject(new DfId(object.getId()))
                    : session.getObjectByQualification(qualification);
            // A type outside constrainedTypes throws a bad-type exception before any attribute is
            // changed.
            if (!matchType(dfcObject, constrainedTypes)) {
                throw DfException.newBadTypeException(dfcObject.getType().getName());
            }
            // Unlike creation, update passes ignoreUnmodified to the filter and lists no attribute
            // names.
            object = AttributesFilter.filter(object, dfcObject, null, validateUnknown, ignoreUnmodified);
            dfcObject = AttributesCopier.copy(object, dfcObject);
            // Sysobjects are saved with saveLock, which in DFC saves while keeping an existing
            // checkout lock; other objects use a plain save.
            if (dfcObject instanceof IDfSysObject) {
                ((IDfSysObject) dfcObject).saveLock();
            } else {
                dfcObject.save();
            }
            // The result always uses the ALL attribute view, because this method takes no view
            // parameter.
            T updatedObject = (T) new TypedObjectConverter(dfcObject, AttributeView.ALL).convert(object.getClass());
            if (dfcObject instanceof IDfSysObject) {
                setPermissions((IDfSysObject) dfcObject, updatedObject);
                setVersionPolicy((IDfSysObject) dfcObject, updatedObject);
            }
            return updatedObject;
        } finally {
            DfcSessions.release(session);
        }
    }

	@Override
	public void deleteObject(String id) throws DfException {
		IDfSession session = null;
		try {
			session = getSessionRepository().getSession();
			IDfPersistentObject dfcObject = session.getObject(new DfId(id));
			// No type constraint applies here; whatever object the id names is destroyed.
			dfcObject.destroy();
		} finally {
			DfcSessions.release(session);
		}
	}

	@Override
	public void checkObjectExistence(String id, BasicType... constrainedTypes) throws DfException {
		IDfSession session = null;
		try {
			session = getSessionRepository().getSession(false);
			// Existence is shown by getRawObjectById not throwing, and the loaded object is
			// discarded.
			getRawObjectById(session, id, constrainedTypes);
		} finally {
			DfcSessions.release(session);
		}
	}

	private static Map<Integer, BasicType> basicTypes() {
		// Keys are the decimal values of the two-hex-digit id prefix; for example, 12 corresponds
		// to prefix "0c" and maps to CABINET.
		Map<Integer, BasicType> map = Maps.newHashMap();
		map.put(9, BasicType.DOCUMENT);
		map.put(12, BasicType.CABINET);
		map.put(11, BasicType.FOLDER);
		map.put(8, BasicType.SYS_OBJECT);
		map.put(17, BasicType.USER);
		map.put(18, BasicType.GROUP);
		map.put(39, BasicType.FORMAT);
		map.put(55, BasicType.RELATION);
		map.put(56, BasicType.RELATION_TYPE);
		return map;
	}

	protected <T extends PersistentObject> T getObjectById(String id, AttributeView attributeView, boolean includePermission,
            boolean includeVersionPolicy, Class<T> targetClass, BasicType... constrainedTypes) throws DfException {
		IDfSession session = null;
		try {
            session = getSessionRepository().getSession(false);
			IDfPersistentObject dfcObject = getRawObjectById(session, id, constrainedTypes);
			T obj = (new TypedObjectConverter(dfcObject, attributeView)).convert(targetClass);
			// Permissions and version policy apply only to sysobjects. Other objects come back
			// with only their converted attributes, even when the flags are true.
			if (dfcObject instanceof IDfSysObject) {
				IDfSysObject sysObject = (IDfSysObject) dfcObject;
				if (includePermission) {
					setPermissions(sysObject, obj);
				}
                if (includeVersionPolicy) {
                    setVersionPolicy(sysObject, obj);
                }
			}
			return obj;
		} finally {
			DfcSessions.release(session);
		}
	}

	protected void setPermissions(IDfSysObject dfcObject, PersistentObject object) throws DfException {
		object.setPermissions(dfcObject.getPermit(), dfcObject.getXPermitNames(null));
	}

    protected void setVersionPolicy(IDfSysObject dfcObject, PersistentObject object) throws DfException {
        // Version policy is attached only to checked-out objects; for any other object, the
        // model's policy is left untouched.
        if (dfcObject.isCheckedOut()) {
            VersionPolicy policy = new VersionPolicy();
            IDfVersionPolicy dfcPolicy = dfcObject.getVersionPolicy();
            // check each versioning option (0..3) and allow the ones DFC permits
            if (dfcPolicy.canVersion(0)) {
                policy.allow(0);
            }
            if (dfcPolicy.canVersion(1)) {
                policy.allow(1);
            }
            if (dfcPolicy.canVersion(2)) {
                policy.allow(2);
            }
            if (dfcPolicy.canVersion(3)) {
                policy.allow(3);
            }
            // Only options for which canVersion returned true are allowed, and the policy is still
            // set when none were.
            object.setVersionPolicy(policy);
        }
    }

	protected IDfPersistentObject getRawObjectById(IDfSession session, String id, BasicType... constrainedTypes) throws DfException {
		IDfId dfId = new DfId(id);
		// The object is fetched first and then checked against constrainedTypes, so a type
		// mismatch is reported as a bad-type exception naming the actual type.
		IDfPersistentObject dfcObject = session.getObject(dfId);
		if (!matchType(dfcObject, constrainedTypes)) {
			throw DfException.newBadTypeException(dfcObject.getType().getName());
		}
		return dfcObject;
	}

	protected boolean matchType(IDfPersistentObject object, BasicType... constrainedTypes) throws DfException {
		// No object, no constraints, or a null first constraint each count as a match.
		if (object == null || constrainedTypes == null || constrainedTypes.length == 0 || constrainedTypes[0] == null) {
			return true;
		}

		boolean matched = false;
		for (BasicType constrainedType : constrainedTypes) {
			// A constraint matches when the object's runtime class is assignable to that type's
			// DFC class, and the loop stops at the first constraint that matches.
			matched = constrainedType.dfcClassType().isAssignableFrom(object.getClass());
			// CABINET is narrowed further: beyond the class check, the type name must be
			// dm_cabinet or a descendant of it; otherwise matched resets to false and the next
			// constraint is tried.
			if (matched && BasicType.CABINET == constrainedType) {
				matched = "dm_cabinet".equals(((IDfSysObject) object).getTypeName()) ||
                        new ObjectType(object.getType().getName()).isDescendantTypeOf("dm_cabinet");
			}
			if (matched) {
				break;
			}
		}
		return matched;
	}
}
