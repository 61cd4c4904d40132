/*
 * Converts between DFC objects and the service DataObject model and answers repository questions
 * about them. create reads each enumerated attribute of a typed object into a PropertySet through
 * getValue, keeping r_object_id apart for the identity. isTypeOf and getRepositoryType each get a
 * session manager from DfcSessionManager on every call. Cloning and location overriding go to a
 * fresh DeepDataObjectWalker per call, so no walker state survives between calls. Failures from
 * DFC or from resource lookup are rethrown as DfcOperationException with the cause passed along.
 */
package com.emc.documentum.fs.services.impl;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchSource;
import com.documentum.fc.client.search.IDfSearchSourceMap;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.query.RepositoryType;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DataObjectUtil {
    /**
     * Attribute whose value create keeps out of the properties and uses for the identity of
     * non-persistent objects.
     */
    public static final String R_OBJECT_ID_ATTR = "r_object_id";

    /**
     * Collects the ObjectRelationships whose target role is "parent" and whose target's type is
     * dm_folder or inherits from it; other relationship kinds are skipped. Each candidate costs
     * one isTypeOf call, so one session acquire and release. Returns an empty list when nothing
     * matches.
     */
    public static List<ObjectRelationship> getParentFolderRelations(DataObject dataObject) throws DfcOperationException {
        List<ObjectRelationship> result = new ArrayList<ObjectRelationship>();

        for (Relationship relation : dataObject.getRelationships()) {
            if (relation instanceof ObjectRelationship) {
                ObjectRelationship objectRelation = (ObjectRelationship) relation;
                // The role test runs first, so the repository is consulted only for parent
                // relations.
                if ("parent".equals(objectRelation.getTargetRole())
                        && isTypeOf(objectRelation.getTarget(), "dm_folder")) {
                    result.add((ObjectRelationship) relation);
                }
            }
        }

        return result;
    }

    /**
     * Asks the repository named in the object's identity whether the object's type name is the
     * given type or inherits from it; for example, a subtype of dm_folder checked against
     * dm_folder gives true. ResourceLookupException and DfException both surface as
     * DfcOperationException.
     */
    public static boolean isTypeOf(DataObject dataObject, String type) throws DfcOperationException {
        IDfSessionManager manager = null;
        IDfSession session = null;
        try {
            manager = DfcSessionManager.getSessionManager();
            session = manager.getSession(dataObject.getIdentity().getRepositoryName());
            return session.getType(dataObject.getType()).isTypeOf(type);
        } catch (ResourceLookupException e) {
            throw new DfcOperationException(e);
        } catch (DfException e) {
            throw new DfcOperationException(e);
        } finally {
            // Release happens only when both the manager and the session were obtained, so a
            // failure in getSession leaves nothing to release.
            if (manager != null && session != null)
                manager.release(session);
        }
    }

    /**
     * Only the identity goes through a clone call; type, aspects, properties and relationships are
     * handed the original's getter results, so relationship targets are not cloned here.
     */
    public static DataObject shallowClone(DataObject object) {
        ObjectIdentity identity = ObjectIdentityUtil.getInstance().clone(object.getIdentity());
        DataObject result = new DataObject(identity, object.getType(), object.getAspects());
        result.setProperties(object.getProperties());
        result.setRelationships(object.getRelationships());
        return result;
    }

    /**
     * Sets the repository name of this object, and of every object reachable through
     * ObjectRelationship targets, to the one in the location's identity.
     */
    public static void overrideLocation(DataObject dataObject, ObjectLocation location) {
        DeepDataObjectWalker walker = new DeepDataObjectWalker(dataObject);
        walker.overrideLocationRecursively(location);
    }

    /**
     * Clones the object and every object reachable through ObjectRelationship targets; an object
     * reached twice maps to a single clone.
     */
    public static DataObject deepClone(DataObject object) {
        DeepDataObjectWalker walker = new DeepDataObjectWalker(object);
        return walker.cloneRecursively();
    }

    /**
     * Validates a DataObject's identity. Throws InputValidationException if the
     * identity is invalid
     */
    public static void validateIdentity(DataObject data) throws InputValidationException {
        if (data == null) {
            throw new InputValidationException("E_OBJECT_IS_NULL", "DataObject");
        }
        // An identity whose string value is null fails here, before the repository name is
        // checked.
        if (data.getIdentity() == null || data.getIdentity().getValueAsString() == null) {
            throw new InputValidationException("E_DATAOBJECT_HAS_NULL_IDENTITY", data);
        }
        // isBlank rejects null, empty and whitespace-only names alike.
        if (StringUtils.isBlank(data.getIdentity().getRepositoryName())) {
            throw new InputValidationException("E_DATAOBJECT_MISSING_REPOSITORY_NAME", data);
        }
    }

    /**
     * Same as create(object, null): the type name comes only from a persistent object's own type.
     */
    public static DataObject create(final IDfTypedObject object) throws DfcOperationException {
        return create(object, null);
    }

    /**
     * The type name is the persistent object's type, replaced by customType when that is not
     * blank; a non-persistent object with no customType gets a null type. Returns null for a null
     * input.
     */
    public static DataObject create(IDfTypedObject object, String customType) throws DfcOperationException {
        if (object == null) {
            return null;
        }
        // Declared outside the try so the failure message carries whatever id was read before the
        // DfException; it may still be null.
        String objectId = null;
        try {
            String typeName = null;

            if (object instanceof IDfPersistentObject) {
                typeName = ((IDfPersistentObject) object).getType().getName();
            }

            if (StringUtils.isNotBlank(customType)) {
                typeName = customType;
            }

            PropertySet resultAttributes = new PropertySet();
            Enumeration<IDfAttr> iterator = object.enumAttrs();

            while (iterator.hasMoreElements()) {
                IDfAttr attr = iterator.nextElement();
                if (attr != null) {
                    // r_object_id is left out of the property set and kept for the identity.
                    if (attr.getName().equals(R_OBJECT_ID_ATTR)) {
                        objectId = (String) getValue(object.getValue(attr.getName()));
                    } else {
                        resultAttributes.set(attr.getName(), getValue(object.getValue(attr.getName())));
                    }
                }
            }

            // A persistent object's identity comes from getObjectId; any other object uses the
            // r_object_id value read above, which stays null if no such attribute was enumerated.
            // The identity's second constructor argument is null.
            DataObject result = new DataObject(new ObjectIdentity(new ObjectId(object instanceof IDfPersistentObject
                    ? object.getObjectId().getId() : objectId),
                    null),
                    typeName,
                    DataObjectAdapter.getObjectAspects(object));

            result.setProperties(resultAttributes);
            return result;
        } catch (DfException e) {
            throw new DfcOperationException("E_DATAOBJECT_CREATION_FAILED", e, new Object[]{objectId});
        }
    }

    // Data type codes: 0 boolean, 1 integer, 2 string, 3 id, 4 time, 5 double
    private static Object getValue(IDfValue value) {
        // Ids become their string form and times become java.util.Date; a type code not listed
        // falls through to return null.
        switch (value.getDataType()) {
            case 0: {
                return value.asBoolean();
            }
            case 3: {
                IDfId id = value.asId();
                return id.getId();
            }
            case 1: {
                return value.asInteger();
            }
            case 2: {
                return value.asString();
            }
            case 4: {
                return value.asTime().getDate();
            }
            case 5: {
                return value.asDouble();
            }
        }
        return null;
    }
    
    /**
     * True only when getRepositoryType reports EXTERNAL; a managed or unnamed repository gives
     * false.
     */
    public static boolean isExternalRepository(ObjectIdentity identity) throws DfcOperationException {
        boolean isExternal = false;
        RepositoryType repoType = DataObjectUtil.getRepositoryType(identity);
        if (RepositoryType.EXTERNAL == repoType) {
            isExternal = true;
        }
        return isExternal;
    }
    
    /**
     * Looks the repository name up in the source map of a new search service built on the session
     * manager. MANAGED is the answer when the name is null, when the map has no source of that
     * name, or when the source type is anything but 100.
     */
    public static RepositoryType getRepositoryType(ObjectIdentity identity) throws DfcOperationException {
        // Checked only when assertions are enabled; otherwise a null identity fails with
        // NullPointerException at getRepositoryName.
        assert (identity != null) : "The Identity is null";
        
        RepositoryType repositoryType = RepositoryType.MANAGED;
        String repositoryName = identity.getRepositoryName();

        try {
            if (repositoryName != null) {

                IDfSessionManager manager = DfcSessionManager.getSessionManager();
                DfClientX clientX = new DfClientX();
                IDfClient client = clientX.getLocalClient();
                IDfSearchService service = client.newSearchService(manager, null);
                IDfSearchSourceMap sourceMap = service.getSourceMap();
                IDfSearchSource searchSource = sourceMap.getSource(repositoryName);

                if (searchSource != null) {
                    int sourceType = searchSource.getType();
                    // source type 100 denotes an external (non-docbase) source
                    if (100 == sourceType) {
                        repositoryType = RepositoryType.EXTERNAL;
                    }
                }
            }
        } catch (DfException e) {
            throw new DfcOperationException("E_DATAOBJECT_GET_SOURCE_TYPE_FAILED", e, new Object[]{identity});
        } catch (ResourceLookupException e) {
            throw new DfcOperationException("E_DATAOBJECT_GET_SOURCE_TYPE_FAILED", e, new Object[]{identity});
        }
        return repositoryType;
    }
}
