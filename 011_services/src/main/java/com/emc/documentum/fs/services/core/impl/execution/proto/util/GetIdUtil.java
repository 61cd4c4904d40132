/*
 * Resolves DFS object identities, whether an object id, object key, folder path or DQL
 * qualification, to raw repository ids and objects, and also obtains and releases repository
 * sessions. Public lookups go through the private four-argument getRawId: it dispatches on the
 * identity type to a qualification builder, and the builders run a "select r_object_id from ..."
 * query through runIdQuery. Methods that take a session use it as given. When the session is null,
 * the deprecated overloads open one with getSession, do the lookup and release it in a finally
 * block. Each step logs a success or failure event with its duration through DfsEventLogger.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfUtil;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentityType;
import com.emc.documentum.fs.datamodel.core.ObjectKey;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogLevel;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class to find document id
 * <p/>
 * Resolves object identities and relationships to raw documentum ids and
 * obtains and releases repository sessions.
 */
public class GetIdUtil {

    /**
     * Shared logger; the deprecated session-opening paths write PERFORMANCE_MESSAGE to it at info
     * level each time they run.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(GetIdUtil.class);
    /**
     * Logged by the overloads that open and release their own session for a single lookup instead
     * of using the caller's session.
     */
    private static final String PERFORMANCE_MESSAGE = "Deprecated method is used, the usage of this method may induce performance loss";

    /**
     * Looks up the data object within a data package whose identity resolves
     * to the given documentum object id
     *
     * @param target the data package to lookup into
     * @param Id the object id to lookup
     * @param session the session to perform lookup operations with
     * @return a shallow clone of the matching data object, or null if none matches
     */
    public static DataObject findDataObjectById(DataPackage target,
            IDfId Id, IDfSession session) throws DfcOperationException {
        // The start time is taken before the scan so the logged duration covers every identity
        // resolution in the loop.
        long startTime = System.currentTimeMillis();
        DataObject foundObject = null;
        // A null package skips the scan and returns null. Id itself must be non-null, because
        // Id.equals is called on it for each data object.
        if (target != null){
            List<DataObject> dObjs = target.getDataObjects();
            for (DataObject dOb: dObjs){
                // Each data object's identity is resolved against the repository in turn. getId
                // throws when an identity cannot be resolved, so one bad identity ends the whole
                // search with an exception rather than skipping that object.
                IDfId obId = getId(dOb.getIdentity(), session);
                // The first data object whose resolved id matches wins; the break stops later
                // duplicates from being considered.
                if (Id.equals(obId)) {
                    foundObject = DataObjectUtil.shallowClone(dOb);
                    break;
                }
            }
        }
        // The success event is logged even when nothing matched; in that case foundObject is still
        // null when it is passed to getObjectId.
        DfsEventLogger.logDebugEvent("FindDataObjectById",
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getObjectId(foundObject),
                DfsUtil.getSessionId(session),
                DfsUtil.getRepositoryName(session),
                DfsUtil.getDuration(startTime));

        return foundObject;
    }

    /**
     * Get the raw documentum chronicle object ID. For objects that are not
     * sysobjects the object ID itself is returned.
     *
     * @param objIdentity the object identity to lookup
     * @return the chronicle object ID
     */
    public static IDfId getChronicalId(ObjectIdentity objIdentity,
            IDfSession session) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        try {
            // Failures in getPersistentObject arrive already wrapped as DfcOperationException and
            // pass through. Only DfException raised by the calls below is caught and converted
            // here.
            IDfPersistentObject obj = getPersistentObject(objIdentity, session);
            // Sysobjects carry a chronicle id shared by every version in their version tree, so
            // the chronicle id is returned here. Note that this branch returns without logging a
            // debug event.
            if (obj instanceof IDfSysObject) {
                return ((IDfSysObject) obj).getChronicleId();
            } else {
                DfsEventLogger.logDebugEvent("GetChronicalId",
                        DfsUtil.getEventData(EventData.State.SUCCESS),
                        DfsUtil.getObjectId(objIdentity),
                        DfsUtil.getSessionId(session),
                        DfsUtil.getRepositoryName(objIdentity),
                        DfsUtil.getDuration(startTime));
                // Objects that are not sysobjects have no version tree, so their own object id
                // stands in as the chronicle id.
                return obj.getObjectId();
            }
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("GetChronicalId",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    DfsUtil.getObjectId(objIdentity),
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(objIdentity),
                    DfsUtil.getDuration(startTime));
            // The DFC message and cause are kept so callers see the repository's reason for the
            // failure.
            throw new DfcOperationException(e.getMessage(), e);
        }
    }
    /**
     * Get the current version of an object id
     *
     * @param objIdentity the object identity to lookup
     * @return the raw documentum object as an IDfPersistentObject
     */
    public static IDfPersistentObject getCurrentVersion(ObjectIdentity objIdentity, IDfSession session) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        // The fetch happens before the try, so a lookup failure surfaces as the
        // DfcOperationException thrown by getPersistentObject. It is not logged under
        // GetCurrentVersion.
        IDfPersistentObject obj = getPersistentObject(objIdentity, session);
        try {
            // Objects that are not sysobjects are returned exactly as fetched.
            if ((obj instanceof IDfSysObject)) {
                IDfSysObject sysObj = (IDfSysObject) obj;
                // getHasFolder is the same test that isCurrentVersion uses. When it is true, the
                // fetched object is returned as is and no query is issued.
                if (!sysObj.getHasFolder()) {
                    IDfId chronId = sysObj.getChronicleId();
                    // Otherwise the object is fetched again through a qualification on the
                    // chronicle id the versions share. The object this query returns replaces the
                    // one the caller named.
                    obj = session
                            .getObjectByQualification("dm_sysobject where i_chronicle_id='"
                            + chronId.toString() + "'");
                }
            }
            DfsEventLogger.logDebugEvent("GetCurrentVersion",
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    DfsUtil.getObjectId(objIdentity),
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(objIdentity),
                    DfsUtil.getDuration(startTime));
            return obj;
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("GetCurrentVersion",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    DfsUtil.getObjectId(objIdentity),
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(objIdentity),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(e.getMessage(), e);
        }
    }

    /**
     * Get the current version of an object id identity
     *
     * @param objIdentity the object identity to lookup
     * @return the object identity of the current version
     */
    public static ObjectIdentity getCurrentVersionIdentity(ObjectIdentity objIdentity, IDfSession session) throws DfcOperationException {

        long startTime = System.currentTimeMillis();
        try {
            // Builds an object-id identity from the id of the object getCurrentVersion returns,
            // keeping the caller's repository name. Lookup failures from getCurrentVersion
            // propagate unchanged; only the getObjectId call can raise the DfException caught
            // below.
            ObjectIdentity objectIdentity = new ObjectIdentity(new ObjectId(getCurrentVersion(objIdentity, session).getObjectId().getId()), objIdentity.getRepositoryName());

            DfsEventLogger.logDebugEvent("GetCurrentVersionIdentity",
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    DfsUtil.getObjectId(objIdentity),
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(objIdentity),
                    DfsUtil.getDuration(startTime));

            return objectIdentity;
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("GetCurrentVersionIdentity",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    DfsUtil.getObjectId(objIdentity),
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(objIdentity),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(e.getMessage(), e);
        }
    }


    /**
     * Reports getHasFolder for sysobjects, the same flag getCurrentVersion checks before
     * re-querying by chronicle id.
     */
    public static boolean isCurrentVersion(ObjectIdentity objIdentity, IDfSession session) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        IDfPersistentObject obj = getPersistentObject(objIdentity, session);
        // Only sysobjects are versioned, so only they need the flag check.
        if ((obj instanceof IDfSysObject)) {
            try {
                Boolean result = ((IDfSysObject) obj).getHasFolder();
                DfsEventLogger.logDebugEvent("CurrentVersionCheck",
                        DfsUtil.getEventData(EventData.State.SUCCESS),
                        DfsUtil.getObjectId(objIdentity),
                        DfsUtil.getSessionId(session),
                        DfsUtil.getRepositoryName(objIdentity),
                        DfsUtil.getDuration(startTime));
                return result;
            } catch (DfException e) {
                DfsEventLogger.logErrorEvent("CurrentVersionCheck",
                        DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                        DfsUtil.getObjectId(objIdentity),
                        DfsUtil.getSessionId(session),
                        DfsUtil.getRepositoryName(objIdentity),
                        DfsUtil.getDuration(startTime));
                throw new DfcOperationException(e.getMessage(), e);
            }
        }
        // Objects that are not sysobjects are treated as current, with no event logged.
        return true;
    }

    /**
     * Reports the sysobject's isImmutable flag; objects that are not sysobjects are never reported
     * as immutable.
     */
    public static boolean isImmutable(ObjectIdentity objIdentity, IDfSession session) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        IDfPersistentObject obj = getPersistentObject(objIdentity, session);
        if ((obj instanceof IDfSysObject)) {
            try {
                Boolean result = ((IDfSysObject) obj).isImmutable();
                DfsEventLogger.logDebugEvent("ImmutableCheck",
                        DfsUtil.getEventData(EventData.State.SUCCESS),
                        DfsUtil.getObjectId(objIdentity),
                        DfsUtil.getSessionId(session),
                        DfsUtil.getRepositoryName(objIdentity),
                        DfsUtil.getDuration(startTime));
                return result;
            } catch (DfException e) {
                DfsEventLogger.logErrorEvent("ImmutableCheck",
                        DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                        DfsUtil.getObjectId(objIdentity),
                        DfsUtil.getSessionId(session),
                        DfsUtil.getRepositoryName(objIdentity),
                        DfsUtil.getDuration(startTime));
                throw new DfcOperationException(e.getMessage(), e);
            }
        }
        // Reached only for objects that are not sysobjects, with no event logged.
        return false;
    }

    /**
     * Looks up the real documentum object as an IDfPersistentObject
     *
     * @param objIdentity the object identity to lookup
     * @return the raw documentum object as an IDfPersistentObject
     */
    public static IDfPersistentObject getPersistentObject(ObjectIdentity objIdentity, IDfSession session) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        // Without a session the lookup goes through the deprecated overload, which opens a session
        // for the identity's repository and releases it afterwards.
        if (session == null) {
            return getPersistentObject(objIdentity);
        }

        try {
            // The identity is first resolved to a raw id through the same session, so a path, key
            // or qualification identity costs one query followed by one fetch.
            IDfPersistentObject persistentObject = session.getObject(getId(objIdentity, session));
            DfsEventLogger.logDebugEvent("GetPersistentObj",
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    DfsUtil.getObjectId(objIdentity),
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(objIdentity),
                    DfsUtil.getDuration(startTime));

            return persistentObject;
        } catch (DfException e) {

            DfsEventLogger.logErrorEvent("GetPersistentObj",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    DfsUtil.getObjectId(objIdentity),
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(objIdentity),
                    DfsUtil.getDuration(startTime));

            // The error code is paired with the repository name so the message names the
            // repository where the fetch failed.
            throw new DfcOperationException(
                    "E_GET_PERSISTENT_OBJECT_FAILED", e,
                    DfsUtil.getRepositoryName(objIdentity));
        }
    }

    /**
     * Looks up the real documentum object as an IDfPersistentObject
     *
     * @param objIdentity the object identity to lookup
     * @return the raw documentum object as an IDfPersistentObject
     */
    @Deprecated
    public static IDfPersistentObject getPersistentObject(ObjectIdentity objIdentity) throws DfcOperationException {
        // get a session for this object identity
        LOG.info(PERFORMANCE_MESSAGE);
        // The session comes from the identity's repository name, so an identity without one
        // depends on what the session manager does with that value.
        IDfSession session = getSession(objIdentity.getRepositoryName());
        try {
            return getPersistentObject(objIdentity, session);
        } finally {
            // Released in finally so the session goes back to the manager on both the success path
            // and the exception path.
            releaseSession(session);
        }
    }

    /**
     * Looks up the real documentum id for an object's identity
     *
     * @param identity the object's identity
     * @return the raw documentum id
     */
    @Deprecated
    public static IDfId getId(ObjectIdentity identity)
            throws DfcOperationException {
        // Passes a null session, so the private getRawId either builds the id from an object-id
        // identity directly or falls back to a self-managed session.
        return getRawId(identity, null, false);
    }

    /**
     * Looks up the real documentum id for an object's identity
     *
     * @param identity the object's identity
     * @param session the session to lookup the document id
     * @return the raw documentum id
     */
    public static IDfId getId(ObjectIdentity identity, IDfSession session)
            throws DfcOperationException {
        return getRawId(identity, session, false);
    }

    /**
     * Looks up the real documentum id for a relationship
     *
     * @param relation the object's relationship
     * @return the raw documentum id
     */
    public static IDfId getId(Relationship relation, IDfSession session) throws DfcOperationException {
        // An ObjectRelationship or ReferenceRelationship whose target has no identity or no value
        // yields null here, and that null is turned into the input error below.
        ObjectIdentity objectIdentity = getTargetObjectIdentity(relation);
        if (objectIdentity == null) {
            throw new InputValidationException(
                    "E_RELATION_TYPE_IS_NOT_KNOWN", relation);
        }
        
        // A relationship named "folder" with target role "parent" must point at a folder.
        // IsFolder.TRUE makes a path like "/A/B" be looked up as the folder path itself, rather
        // than as an object named "B" in folder "/A".
        if ("folder".equals(relation.getName()) && "parent".equals(relation.getTargetRole())){
            return getRawId(objectIdentity, session, false, IsFolder.TRUE);
        }
        return getRawId(objectIdentity, session, false, IsFolder.UNKNOWN);
    }

    /**
     * Looks up the real documentum id for an object
     *
     * @param identity the object's identity
     * @param getRawNullId flag to indicate whether DF_NULLID is valid id > TRUE if
     * the DF_NULLID is valid, FALSE otherwise
     * @return the raw documentum id
     */
    @Deprecated
    public static IDfId getRawId(ObjectIdentity identity, boolean getRawNullId)
            throws DfcOperationException {
        LOG.info(PERFORMANCE_MESSAGE);
        // The session is opened from the identity's repository name; the finally block below
        // releases it even when the lookup throws.
        IDfSession session = getSession(identity);
        try {
            return getRawId(identity, session, getRawNullId);
        } finally {
            releaseSession(session);
        }
    }

    /**
     * Looks up the real documentum id for an object
     *
     * @param identity the object's identity
     * @param session the session to lookup the document id
     * @param getRawNullId flag to indicate whether DF_NULLID is valid id > TRUE if
     * the DF_NULLID is valid, FALSE otherwise
     * @return the raw documentum id
     */
    public static IDfId getRawId(ObjectIdentity identity, IDfSession session, boolean getRawNullId) throws DfcOperationException {
        // Public callers cannot pass a folder hint, so the path shape alone decides between a
        // folder lookup and a sysobject lookup.
        return getRawId(identity, session, getRawNullId, IsFolder.UNKNOWN);        
    }

    /**
     * Hint passed down to getIdByPath. TRUE forces a dm_folder lookup; any other value lets the
     * position of the last slash in the path decide.
     */
    private enum IsFolder {
        TRUE, FALSE, UNKNOWN
    }

    /**
     * Central resolver. Object-id identities become a DfId directly. Key, path and qualification
     * identities are turned into a DQL qualification and queried. A null or null-id result is
     * rejected unless getRawNullId allows it.
     */
    private static IDfId getRawId(ObjectIdentity identity, IDfSession session,
            boolean getRawNullId, IsFolder isFolder)
            throws DfcOperationException {
        long startTime = System.currentTimeMillis();

        // Only object-id identities can be resolved without a repository. Any other identity with
        // no session is sent to the deprecated overload, which opens a session and calls back into
        // this method with it.
        if ((session == null) && (identity != null) && !ObjectIdentityType.OBJECT_ID.equals(
                identity.getType())) {
            return getRawId(identity, getRawNullId);
        }

        // DF_NULLID is the starting result, so a null identity ends with a null id unless the
        // null-id check below rejects it.
        IDfId result = DfId.DF_NULLID;
        // A null identity is replaced by an empty one so the error and log calls below still have
        // an identity to report.
        if (identity == null) {
            identity = new ObjectIdentity();
        } else {
            switch (identity.getType()) {
                case OBJECT_ID:
                    // The id is taken from the identity's string value with no repository check,
                    // so an id for a missing object still passes the null-id test.
                    result = new DfId(identity.getValueAsString());
                    break;
                case OBJECT_KEY:
                    // Object keys become a "type where prop and prop" qualification; see
                    // getIdByObjectKey.
                    result = getIdByObjectKey(session, (ObjectKey) identity.getValue());
                    break;
                case OBJECT_PATH:
                    // The folder hint only matters for path identities.
                    result = getIdByPath(session, (ObjectPath) identity.getValue(), isFolder);
                    break;
                case QUALIFICATION:
                    // The identity's string value is used as the qualification exactly as given.
                    result = getIdByQualification(session, identity.getValueAsString());
                    break;
                default:
                    // Identity types other than the four handled above are rejected and logged
                    // before any query runs.
                    InputValidationException inputValidationException = new InputValidationException("E_UNSUPPORTED_OBJECT_TYPE", identity.getType());
                    DfsEventLogger.logErrorEvent("GetRawId",
                            DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                            DfsUtil.getObjectId(identity),
                            DfsUtil.getSessionId(session),
                            DfsUtil.getRepositoryName(identity),
                            DfsUtil.getDuration(startTime));
                    throw inputValidationException;
            }
        }

        // When getRawNullId is false, a lookup that matched no rows, which returns DF_NULLID from
        // getIdByQualification, becomes an E_WRONG_ID_PROVIDED input error.
        if (!getRawNullId) {
            if ((result == null) || (DfId.DF_NULLID.equals(result))) {
                InputValidationException inputValidationException = new InputValidationException("E_WRONG_ID_PROVIDED", identity, identity.getType());
                DfsEventLogger.logErrorEvent("GetRawId",
                        DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                        DfsUtil.getObjectId(identity),
                        DfsUtil.getSessionId(session),
                        DfsUtil.getRepositoryName(identity),
                        DfsUtil.getDuration(startTime));
                throw inputValidationException;
            }
        }

        DfsEventLogger.logDebugEvent("GetRawId",
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getObjectId(identity),
                DfsUtil.getSessionId(session),
                DfsUtil.getRepositoryName(identity),
                DfsUtil.getDuration(startTime));

        return result;
    }

    /**
     * Builds a qualification from the key's object type and properties and resolves it to a single
     * id.
     */
    private static IDfId getIdByObjectKey(IDfSession session, ObjectKey objKey) throws DfcOperationException {
        StringBuilder queryStringBuffer = new StringBuilder();

        queryStringBuffer.append(objKey.getObjectType());

        String keyword = " where ";
        // Joins the formatted properties with " where " before the first and " and " before each
        // later one. For example, type dm_document with properties formatted as "a = 1" and "b =
        // 2" gives "dm_document where a = 1 and b = 2".
        for (Property property : objKey.getPropertySet()) {
            String formattedProperty = property.getQueryFormattedProperty();
            // Properties that format to an empty string are skipped, and the keyword is only
            // switched to " and " after a property is actually appended.
            if (formattedProperty.length() > 0) {
                queryStringBuffer.append(keyword).append(formattedProperty);
                keyword = " and ";
            }
        }
        // If every property formats as empty, the qualification is just the type name. It then
        // matches all objects of that type, and getIdByQualification rejects that result whenever
        // more than one row comes back.
        return getIdByQualification(session, queryStringBuffer.toString());
    }

    /**
     * Turns a repository path into a DQL qualification. A null path returns DF_NULLID without
     * querying, which getRawId rejects unless null ids are allowed.
     */
    private static IDfId getIdByPath(IDfSession session, ObjectPath objectPath, IsFolder isFolder) throws DfcOperationException {
        CharSequence qualification;
        String path = objectPath.getPath();
        if (path == null){
            return DfId.DF_NULLID;
        }
        // The last slash splits the path into a parent folder and an object name. For example,
        // "/Cabinet/Folder/doc.txt" gives position 15, parent "/Cabinet/Folder" and name
        // "doc.txt".
        int position = path.lastIndexOf("/");
        
        // Position 0, as in "/Cabinet", or -1 for a path with no slash, leaves no parent to split
        // off. Such a path is matched against the folder paths of dm_folder objects, as is any
        // path the caller has flagged as a folder.
        if ((position <= 0) || (IsFolder.TRUE.equals(isFolder))) {
            /**
             * if position <= 0 or we know the path is for the folder then it is
             * a folder which needs to be looked up in dm_folder
             */
            int allocationSize = path.length() + 64;
            // The extra 64 characters are only a starting capacity for the fixed DQL text;
            // StringBuilder grows if escaping lengthens the path.
            StringBuilder qualification2 = new StringBuilder(allocationSize);
            qualification2.append("dm_folder where any r_folder_path = '");
            qualification2.append(DfUtil.escapeQuotedString(path));
            qualification2.append('\'');
            qualification = qualification2;
        } else {
            /**
             * if position > 0 then it *MIGHT*be a dm_sysobject, but it might be
             * a folder
             */
            int allocationSize = path.length() + 64;
            StringBuilder qualification2 = new StringBuilder(allocationSize);
            // A sysobject is looked up by parent folder and object_name. A folder such as "/A/B"
            // is also a sysobject named "B" in folder "/A", so that form matches it here as well.
            qualification2.append("dm_sysobject where folder ('");
            qualification2.append(DfUtil.escapeQuotedString(path.substring(0,
                    position)));
            qualification2.append("') and object_name = '");
            // Both parts of the path are escaped with DfUtil.escapeQuotedString because they are
            // placed inside single-quoted DQL literals.
            qualification2.append(DfUtil.escapeQuotedString(path.substring(position + 1)));
            qualification2.append('\'');
            qualification = qualification2;
        }
        return getIdByQualification(session, qualification.toString());
    }

    /**
     * Returns the single r_object_id matched by the qualification, or DF_NULLID when no row
     * matches. A second row is treated as an input error instead of picking one.
     */
    private static IDfId getIdByQualification(IDfSession session, String qualification) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        IDfCollection result = null;
        try {
            result = runIdQuery(session, qualification);
            // Only two rows are read at most, enough to tell a unique match from an ambiguous one.
            if (result.next()) {
                // take the first id; a second row means the qualification is not unique
                IDfId id = new DfId(result.getString("r_object_id"));
                // A second row means the qualification is ambiguous. This path throws
                // InputValidationException rather than DfcOperationException.
                if (result.next()) {
                    InputValidationException inputValidationException = new InputValidationException("E_GETTING_MULTIPLE_OBJECTS_RETRIEVAL_DENIED", qualification);
                    DfsEventLogger.logErrorEvent("GetIdByQualification",
                            DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                            null,
                            session.getSessionId(),
                            session.getDocbaseName(),
                            DfsUtil.getDuration(startTime));
                    throw inputValidationException;
                }
                DfsEventLogger.logDebugEvent("GetIdByQualification",
                        DfsUtil.getEventData(EventData.State.SUCCESS),
                        null,
                        session.getSessionId(),
                        session.getDocbaseName(),
                        DfsUtil.getDuration(startTime));
                return id;
            }
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("GetIdByQualification",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null,
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_COULD_NOT_RETRIEVE_IDENTITY", e);
        } finally {
            // The collection is closed on every path, including the ambiguous-match and error
            // paths, because closeCollection never throws.
            closeCollection(result);
        }
        // Reached only when the query returned no rows.
        return DfId.DF_NULLID;
    }

    /**
     * Looks up the real documentum ids of all objects matching a qualification
     *
     * @param session the session to lookup the document ids
     * @param qualification the DQL qualification to match
     * @return a list of DfIds
     */
    public static List<IDfId> getMultipleIdsByQualification(IDfSession session,
            String qualification) throws DfcOperationException {
        // Unlike getIdByQualification, this reads every row and accepts any number of matches; no
        // match gives an empty list.
        long startTime = System.currentTimeMillis();
        IDfCollection result = null;
        // The list is created before the query so a query with no rows still returns an empty
        // list, never null.
        List<IDfId> ids = new ArrayList<IDfId>();
        try {
            result = runIdQuery(session, qualification);
            // The ids are added in the order the query returns them.
            while (result.next()) {
                IDfId id = new DfId(result.getString("r_object_id"));
                ids.add(id);
            }
            DfsEventLogger.logDebugEvent("GetMultiIdsByQualification",
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    null,
                    session.getSessionId(),
                    session.getDocbaseName(),
                    DfsUtil.getDuration(startTime));
            return ids;
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("GetMultiIdsByQualification",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null,
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_COULD_NOT_RETRIEVE_IDENTITY", e);
        } finally {
            closeCollection(result);
        }
    }

    /**
     * Every id lookup goes through this prefix, so each qualification must start with a type name,
     * as in "dm_folder where ...". The caller owns the returned collection and must close it.
     */
    private static IDfCollection runIdQuery(IDfSession session, String qualification) throws DfException {
        assert(session != null);

        IDfQuery query = new DfClientX().getQuery();
        // The qualification is appended verbatim after "select r_object_id from ".
        query.setDQL(new StringBuilder("select r_object_id from ").append(qualification).toString());

        return query.execute(session, 1);
    }

    /**
     * Closes a query collection if one was opened. A null collection, left when runIdQuery itself
     * threw, is skipped.
     */
    private static void closeCollection(IDfCollection result) {
        try {
            if (result != null) {
                result.close();
            }
        } catch (DfException e) {
            // Close failures are only logged at debug level. That way they cannot replace a
            // returned id or the exception already being thrown.
            LOG.debug(e.getMessage(), e);
        }
    }

    /**
     * Returns the target identity of a relationship, or null when the target or its value is
     * missing. A null relation fails both instanceof tests and is rejected as an unknown relation
     * type.
     */
    public static ObjectIdentity getTargetObjectIdentity(Relationship relation) throws InputValidationException {
        long startTime = System.currentTimeMillis();
        ObjectIdentity objectIdentity = null;
        // For an object relationship, the identity sits on the target data object, so both the
        // target and its identity must be present.
        if (relation instanceof ObjectRelationship) {
            ObjectRelationship objectRelation = (ObjectRelationship) relation;
            if (objectRelation.getTarget() != null && objectRelation.getTarget().getIdentity() != null
                    && objectRelation.getTarget().getIdentity().getValueAsString() != null) {
                objectIdentity = objectRelation.getTarget().getIdentity();
            }
        } else if (relation instanceof ReferenceRelationship) {
            ReferenceRelationship referenceRelation = (ReferenceRelationship) relation;
            // A reference relationship's target is itself the identity, so only its string value
            // has to be non-null.
            if (referenceRelation.getTarget() != null && referenceRelation.getTarget().getValueAsString() != null) {
                objectIdentity = referenceRelation.getTarget();
            }
        } else {
            // Relationship subclasses other than the two above are rejected here, and so is a null
            // relation.
            InputValidationException inputValidationException = new InputValidationException("E_RELATION_TYPE_IS_NOT_KNOWN", relation);
            DfsEventLogger.logErrorEvent("GetTargetObjIdentity",
                    DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                    null,
                    null,
                    null,
                    DfsUtil.getDuration(startTime));
            throw inputValidationException;
        }
        
        DfsEventLogger.logDebugEvent("GetTargetObjIdentity",
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getObjectId(objectIdentity),
                null,
                DfsUtil.getRepositoryName(objectIdentity),
                DfsUtil.getDuration(startTime));
        return objectIdentity;
    }

    /**
     * Opens a session for the repository named in the data object's identity. The caller must hand
     * it back through releaseSession.
     */
    public static IDfSession getSession(DataObject object) throws DfcOperationException {
        return getSession(object.getIdentity());
    }

    public static IDfSession getSession(ObjectIdentity identity) throws DfcOperationException {
        return getSession(identity.getRepositoryName());
    }

    /**
     * Gets a session from the shared DfcSessionManager for the named repository. Service and
     * resource lookup failures are both rethrown as E_GET_SESSION_ID_FAILED, with the repository
     * name attached.
     */
    public static IDfSession getSession(String repositoryName) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        LOG.debug("GetIdUtil getSession() start");
        try {
            IDfSessionManager manager =
                    DfcSessionManager.getSessionManager();

            IDfSession dfSession = manager.getSession(repositoryName);
            DfsEventLogger.logEvent("GetSession",
                    DfsEventCategory.SESSION.toString(),
                    DfsEventLogLevel.DEBUG.getValue(),
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    null,
                    null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            return dfSession;
        } catch (DfServiceException e) {
            DfsEventLogger.logEvent("GetSession",
                    DfsEventCategory.SESSION.toString(),
                    DfsEventLogLevel.ERROR.getValue(),
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null,
                    null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_GET_SESSION_ID_FAILED", e,
                    repositoryName);
        } catch (ResourceLookupException e) {
            DfsEventLogger.logEvent("GetSession",
                    DfsEventCategory.SESSION.toString(),
                    DfsEventLogLevel.ERROR.getValue(),
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null,
                    null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_GET_SESSION_ID_FAILED", e,
                    repositoryName);
        }
    }

    /**
     * The newSession overloads mirror getSession but go through the manager's newSession call
     * instead.
     */
    public static IDfSession newSession(DataObject object)
            throws DfcOperationException {
        return newSession(object.getIdentity());
    }

    public static IDfSession newSession(ObjectIdentity identity)
            throws DfcOperationException {
        return newSession(identity.getRepositoryName());
    }

    /**
     * Same flow and error handling as getSession(String), but it calls
     * IDfSessionManager.newSession and reports failures as E_NEW_SESSION_ID_FAILED.
     */
    public static IDfSession newSession(String repositoryName)
            throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        LOG.debug("GetIdUtil newSession() start");
        try {
            IDfSessionManager manager =
                    DfcSessionManager.getSessionManager();

            // Unlike getSession, the new session's id is included in the success event.
            IDfSession dfSession = manager.newSession(repositoryName);
            DfsEventLogger.logEvent("NewSessionCreate",
                    DfsEventCategory.SESSION.toString(),
                    DfsEventLogLevel.DEBUG.getValue(),
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    null,
                    DfsUtil.getSessionId(dfSession),
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            return dfSession;
        } catch (DfServiceException e) {
            DfsEventLogger.logEvent("NewSessionCreate",
                    DfsEventCategory.SESSION.toString(),
                    DfsEventLogLevel.ERROR.getValue(),
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null,
                    null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_NEW_SESSION_ID_FAILED", e,
                    repositoryName);
        } catch (ResourceLookupException e) {
            DfsEventLogger.logEvent("NewSessionCreate",
                    DfsEventCategory.SESSION.toString(),
                    DfsEventLogLevel.ERROR.getValue(),
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null,
                    null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_NEW_SESSION_ID_FAILED", e,
                    repositoryName);
        }
    }

    /**
     * Returns a session to the manager it came from. A null session is ignored, so finally blocks
     * can call this even when opening the session failed.
     */
    public static void releaseSession(IDfSession session) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        if (session == null) {
            return;
        }
        try {
            // The release goes through the session's own manager, not the DfcSessionManager lookup
            // used when opening sessions.
            session.getSessionManager().release(session);
            DfsEventLogger.logEvent("ReleaseSession",
                    DfsEventCategory.SESSION.toString(),
                    DfsEventLogLevel.DEBUG.getValue(),
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    null,
                    null,
                    null,
                    DfsUtil.getDuration(startTime));
        } catch (Exception e) {
            // Any exception during release is logged and swallowed, so this method never throws
            // despite its declared exception.
            DfsEventLogger.logEvent("ReleaseSession",
                    DfsEventCategory.SESSION.toString(),
                    DfsEventLogLevel.ERROR.getValue(),
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null,
                    null,
                    null,
                    DfsUtil.getDuration(startTime));
        }
    }
    
    /**
     * Tells whether an identity carries a usable value, without contacting the repository. A null
     * identity, a null value or a null string value gives false.
     */
    public static boolean hasIdentity(ObjectIdentity identity){
         Boolean result = false;
         long startTime = System.currentTimeMillis();
         if (identity == null || identity.getValue() == null  || identity.getValueAsString() == null ){
             result = false;
         } else {
             // A PropertySet value counts only if it has at least one property.
             if (identity.getValue() instanceof PropertySet){
                 Iterator<Property> property = ((PropertySet)identity.getValue()).iterator();
                 if (!property.hasNext()){
                     result = false;
                 } else {
                     result = true;
                 }
             } else if (identity.getValue() instanceof ObjectId) {
                 // An ObjectId value gives false when its string equals the literal below and true
                 // otherwise.
                 String objectIdValue = identity.getValueAsString();
                 if ("0000000000000000".equals(objectIdValue)){
                     result = false;
                 } else {
                     result = true;
                 }
             } else {
                 // Any other value type with a non-null string value, such as a path or a
                 // qualification, counts as an identity.
                 result = true;
             }
         }
         DfsEventLogger.logDebugEvent("HasIdentityCheck",
                    DfsUtil.getEventData(EventData.State.SUCCESS,"Result :"+result.toString()),
                    DfsUtil.getObjectId(identity),
                    null,
                    DfsUtil.getRepositoryName(identity),
                    DfsUtil.getDuration(startTime));
        
         return result;
    }
}
