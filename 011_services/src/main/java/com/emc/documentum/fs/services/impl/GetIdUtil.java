/*
 * Resolves an ObjectIdentity into a repository object id, and from that id into the persistent
 * object, its current version or its immutable flag. getRawId dispatches on the identity type.
 * Object ids are parsed directly, while keys and paths become DQL qualifications that, like
 * qualification identities, go through getIdByQualification, which allows at most one matching
 * row. Each lookup takes a session for the identity's repository from the shared DfcSessionManager
 * and releases it in a finally block, so no public method hands an open session back to its
 * caller. DFC failures surface as CoreServiceException with a message key.
 */
package com.emc.documentum.fs.services.impl;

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
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectKey;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.Iterator;
import java.util.List;

/**
 * Some operations will return a transformed identity as a result.
 * This class provides a common mechanism for performing this transformation and getting back usable/understandable
 * data.
 */
public class GetIdUtil
{
    /**
     * Scans the package's data objects in order and returns the first one whose identity resolves
     * to sysObjectId, or null when pkg is null or nothing matches. Each identity is resolved
     * through getId. A key, path or qualification identity therefore costs a repository query, and
     * an identity that resolves to nothing throws rather than being skipped.
     */
    public static DataObject findDataObjectById(DataPackage pkg, IDfId sysObjectId) 
        throws CoreServiceException, ServiceInvocationException
    {
        DataObject dOb = null;
        if (pkg != null)
        {
            List<DataObject> dObjs = pkg.getDataObjects();
            for (Iterator iterator = dObjs.iterator(); iterator.hasNext();)
            {
                DataObject next = (DataObject) iterator.next();
                if (sysObjectId.equals(getId(next.getIdentity())) )
                {
                    dOb = next;
                    break;
                }
            }
            if (dOb != null )
            {
                // Returns the result of DataObjectUtil.shallowClone rather than the package's own
                // element.
                dOb = DataObjectUtil.shallowClone(dOb);
            }
        }
        return dOb;
    }
    
    /**
     * Returns the object named by the identity. For a sysobject whose hasFolder flag is false, it
     * looks up another object in the same chronicle instead. Other objects come back as fetched.
     * getPersistentObject has already released its session by this point, so a second session is
     * opened for the chronicle lookup.
     */
    public static IDfPersistentObject getCurrentVersion(ObjectIdentity objIdentity)
        throws CoreServiceException
    {
        IDfPersistentObject obj = getPersistentObject(objIdentity);

        if (obj instanceof IDfSysObject)
        {
            IDfSession session = null;
            try
            {
                session = getSession(objIdentity.getRepositoryName());
                // Find the current/main version
                IDfSysObject sysObj = (IDfSysObject) obj;
                // If hasFolder is false, then this is a non-current version
                // In this case need to find the version with hasFolder = true
                if (!sysObj.getHasFolder())
                {
                    // Attempt to get to the current/main version
                    IDfId chronId = sysObj.getChronicleId();
                    // i_chronicle_id is shared by the versions of one document, and
                    // getObjectByQualification chooses which matching object is returned.
                    obj = session.getObjectByQualification("dm_sysobject where i_chronicle_id='"
                            + chronId.toString() + "'");
                }
            }
            catch (DfException e)
            {
                throw new CoreServiceException(e);
            }
            finally
            {
                if (session != null)
                {
                    // releaseSession turns a release failure into a CoreServiceException thrown
                    // from finally. By Java rules, that exception replaces one already thrown by
                    // the catch above.
                    releaseSession(session);
                }
            }
        }

        return obj;
    }
    
    /**
     * A sysobject counts as current when its hasFolder flag is set. This is the same test
     * getCurrentVersion uses to decide whether to look further.
     */
    public static boolean isCurrentVersion(ObjectIdentity objIdentity)
        throws CoreServiceException
    {
        IDfPersistentObject obj = getPersistentObject(objIdentity);

        if (obj instanceof IDfSysObject)
        {
            try
            {
                return ((IDfSysObject) obj).getHasFolder();
            }
            catch (DfException e)
            {
                throw new CoreServiceException(e);
            } 
        }
        // A non-sysobject has no version tree
        return true;
    }
    
    public static boolean isImmutable(ObjectIdentity objIdentity)
        throws CoreServiceException, ServiceInvocationException
    {
        // The object is fetched through getPersistentObject, so its session is already released
        // when isImmutable is read.
        IDfPersistentObject obj = getPersistentObject(objIdentity);

        if (obj instanceof IDfSysObject)
        {
            try
            {
                return ((IDfSysObject) obj).isImmutable();
            }
            catch (DfException e)
            {
                throw new CoreServiceException(e);
            }
        }
        // A non-sysobject is never immutable
        return false;
    }
    
    /**
     * Opens a session for the identity's repository, resolves the id with getId, and fetches the
     * object. For query-based identities, getId opens and releases a separate session of its own.
     * A ResourceLookupException during release is only logged at debug level, so it cannot hide
     * the returned object or the wrapped DfException.
     */
    public static IDfPersistentObject getPersistentObject(ObjectIdentity objIdentity)
        throws CoreServiceException
    {
        IDfSession session = getSession(objIdentity.getRepositoryName());

        try
        {
            return session.getObject(GetIdUtil.getId(objIdentity));
        }
        catch (DfException e)
        {
            throw new CoreServiceException("E_GET_PERSISTENT_OBJECT_FAILED", e, objIdentity.getRepositoryName());
        }
        finally
        {
            try
            {
                DfcSessionManager.getSessionManager().release(session);
            } 
            catch (ResourceLookupException e)
            {
                DfsLogger.getLogger(GetIdUtil.class).debug(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Strict form of getRawId: a missing or null id throws E_WRONG_ID_PROVIDED instead of being
     * returned.
     */
    public static IDfId getId(ObjectIdentity identity)
            throws CoreServiceException
    {
        return getRawId(identity, false);
    }

    /**
     * With getRawNullId true, a null identity, an OBJECT_PATH with a null path, or a query
     * matching nothing yields DfId.DF_NULLID; with it false, each of these throws. For example, an
     * OBJECT_PATH of "/Temp/report" becomes a query for object_name 'report' in folder '/Temp'.
     */
    public static IDfId getRawId(ObjectIdentity identity, boolean getRawNullId)
            throws CoreServiceException
    {
        IDfId result;

        if (identity == null)
        {
            result = DfId.DF_NULLID;
            // A blank identity stands in for null so the error built below can call getType
            // without a NullPointerException.
            identity = new ObjectIdentity();
        } else
        {
            switch (identity.getType())
            {
                case OBJECT_ID:
                    // OBJECT_ID is parsed without a repository round trip, so an id naming no
                    // existing object still passes the null-id check below.
                    result = new DfId(identity.getValueAsString());
                    break;
                case OBJECT_KEY:
                    result = getIdByObjectKey(identity.getRepositoryName(), (ObjectKey) identity.getValue());
                    break;
                case OBJECT_PATH:
                    result = getIdByPath(identity.getRepositoryName(), (ObjectPath) identity.getValue());
                    break;
                case QUALIFICATION:
                    result = getIdByQualification(identity.getRepositoryName(), identity.getValueAsString());
                    break;
                default:
                    // Any identity type not handled above is rejected here, before a session is
                    // opened.
                    throw new CoreServiceException("E_UNSUPPORTED_OBJECT_TYPE", identity.getType());
            }
        }

        if (! getRawNullId)
        {
            // Both null and the DF_NULLID sentinel count as not found. An E_OBJECT_NOT_FOUND
            // exception is attached as the cause.
            if ((result == null) || (DfId.DF_NULLID.equals(result)))
            {
                throw new CoreServiceException("E_WRONG_ID_PROVIDED", new CoreServiceException("E_OBJECT_NOT_FOUND",
                        result), identity, identity.getType());
            }
        }

        return result;
    }

    
    /**
     * Builds "<type> where p1 and p2 ..." from the key's object type and its query-formatted
     * properties. Properties whose formatted text is empty are skipped. If none remain, the
     * qualification is the bare type, which matches every object of that type and so succeeds only
     * when exactly one exists.
     */
    private static IDfId getIdByObjectKey(String repositoryName, ObjectKey objKey)
            throws CoreServiceException
    {
        StringBuilder queryStringBuffer = new StringBuilder();

        queryStringBuffer.append(objKey.getObjectType());

        String keyword = " where ";
        for (Property property : objKey.getPropertySet())
        {
            String formattedProperty = property.getQueryFormattedProperty();
            if (formattedProperty.length() > 0)
            {
                queryStringBuffer.append(keyword).append(formattedProperty);
                // The first kept property is joined with "where" and each later one with "and".
                keyword = " and ";
            }
        }

        return getIdByQualification(repositoryName, queryStringBuffer.toString());
    }

    /**
     * Splits the path at its last slash. For example, "/Cabinet/Folder/doc" becomes
     * folder('/Cabinet/Folder') and object_name 'doc'. A path whose only slash is at index 0, such
     * as "/Cabinet", or which has no slash, is matched whole against r_folder_path of dm_folder.
     * Both parts are escaped with DfUtil.escapeQuotedString before being quoted.
     */
    private static IDfId getIdByPath(String repositoryName, ObjectPath objectPath)
            throws CoreServiceException
    {
        String path = objectPath.getPath();

        if (path == null)
        {
            return DfId.DF_NULLID;
        }

        int position = path.lastIndexOf("/");

        if (position > 0)
        {
            // The extra 64 characters leave room for the fixed DQL text around the path.
            int bufferLen = path.length() + 64;
            StringBuilder qualificationBuffer = new StringBuilder(bufferLen);

            qualificationBuffer.append("dm_sysobject where folder ('");
            qualificationBuffer.append(DfUtil.escapeQuotedString(path.substring(0, position)));
            qualificationBuffer.append("') and object_name = '");
            qualificationBuffer.append(DfUtil.escapeQuotedString(path.substring(position + 1)));
            qualificationBuffer.append('\'');

            return getIdByQualification(repositoryName, qualificationBuffer.toString());
        }
        else
        {
            int bufferLen = path.length() + 64;
            StringBuilder qualificationBuffer = new StringBuilder(bufferLen);

            qualificationBuffer.append("dm_folder where any r_folder_path = '");
            qualificationBuffer.append(DfUtil.escapeQuotedString(path));
            qualificationBuffer.append('\'');

            return getIdByQualification(repositoryName, qualificationBuffer.toString());
        }
    }
    
    /**
     * Runs "select r_object_id from <qualification>" as a read query. No row gives DF_NULLID, one
     * row gives its id, and a second row raises E_GETTING_MULTIPLE_OBJECTS_RETRIEVAL_DENIED. The
     * qualification is appended as is, so any values inside it must already be quoted and escaped
     * by the caller.
     */
    private static IDfId getIdByQualification(String repositoryName, String qualification)
            throws CoreServiceException
    {
        IDfId result = DfId.DF_NULLID;

        IDfSession session = getSession(repositoryName);

        DfClientX clientX = new DfClientX();
        IDfQuery query = clientX.getQuery();

        query.setDQL("select r_object_id from " + qualification);
        IDfCollection col = null;
        try
        {
            col = query.execute(session, IDfQuery.DF_READ_QUERY);
            if (col.next())
            {
                result = new DfId(col.getString("r_object_id"));
                // This second next() only checks for ambiguity. The CoreServiceException thrown
                // here is not a DfException, so it passes the catch below while the finally still
                // runs.
                if (col.next())
                {
                    throw new CoreServiceException("E_GETTING_MULTIPLE_OBJECTS_RETRIEVAL_DENIED", qualification,
                            repositoryName);
                }
            } 
            else
            {
                result = DfId.DF_NULLID;
            }
        } 
        catch (DfException e)
        {
            throw new CoreServiceException("E_COULD_NOT_RETRIEVE_IDENTITY", e, repositoryName);
        }
        finally
        {
            // The collection is closed before the session is released, each in its own try. A
            // failure to close is therefore logged and does not skip the release.
            try
            {
                if (col != null)
                {
                    col.close();
                }
            } 
            catch (DfException e)
            {
                DfsLogger.getLogger(GetIdUtil.class).debug(e.getMessage(), e);
            } 
            try
            {
                DfcSessionManager.getSessionManager().release(session);
            }
            catch (ResourceLookupException e)
            {
                DfsLogger.getLogger(GetIdUtil.class).debug(e.getMessage(), e);
            }
        }

        return result;
    }

    /**
     * Both lookup failures map to E_GET_SESSION_ID_FAILED for the repository. Every session
     * obtained here has to be handed back to the same manager.
     */
    private static IDfSession getSession(String repositoryName)
            throws CoreServiceException
    {
        try
        {
            IDfSessionManager manager = DfcSessionManager.getSessionManager();
            return manager.getSession(repositoryName);
        }
        catch (DfServiceException e)
        {
            throw new CoreServiceException("E_GET_SESSION_ID_FAILED", e, repositoryName);
        }
        catch (ResourceLookupException e)
        {
            throw new CoreServiceException("E_GET_SESSION_ID_FAILED", e, repositoryName);
        }
    }

    /**
     * The docbase name is read first so a ResourceLookupException can name the repository. If
     * getDocbaseName throws a DfException, the release is never reached and "unknown" is reported.
     */
    public static void releaseSession(IDfSession session)
            throws CoreServiceException
    {
        String docbaseName = null;
        try
        {
            docbaseName = session.getDocbaseName();
            IDfSessionManager manager = DfcSessionManager.getSessionManager();
            manager.release(session);
        } 
        catch (ResourceLookupException e)
        {
            throw new CoreServiceException("E_RELEASE_SESSION_FAILED", e, docbaseName);
        } 
        catch (DfException e)
        {
            throw new CoreServiceException("E_RELEASE_SESSION_FAILED", e, "unknown");
        }
    }


}
