/*
 * Loads relationship descriptions from a repository's DFC relationship schema into a list of
 * RelationshipInfo adapters, narrowed by an optional type, source role and relation name.
 * setParameters must run first to set those filters; onInit then opens a session, reads the schema
 * and appends the matching entries. onLoad rebuilds the list once CACHE_LATENCY has passed and
 * writes the loader out through SchemaMarshallers under an identifier built from the same
 * parameters. getResult returns the loader itself as the only element, so callers read the data
 * through getRelationInfoList.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.com.DfSmartClientX;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.relationship.IDfRelationshipInfo;
import com.documentum.fc.client.relationship.IDfRelationshipRolePair;
import com.documentum.fc.client.relationship.IDfRelationshipSchema;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.schema.RelationshipInfo;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.SchemaMarshallers;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfRelationshipInfoAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RelationshipInfoLoader implements ISchemaServiceLoaderElement<RelationshipInfoLoader> {
    /**
     * A missing key leaves its field null; a blank source role or relation name later means no
     * filtering on that value.
     */
    public void setParameters(final Map<String, Object> params) {
        m_repositoryName = (String) params.get(RelationshipInfoLoader.PARAM_REPOSITORY_NAME);
        m_typeName = (String) params.get(RelationshipInfoLoader.PARAM_TYPE_NAME);
        m_sourceRole = (String) params.get(RelationshipInfoLoader.PARAM_SOURCE_ROLE_NAME);
        m_relationName = (String) params.get(RelationshipInfoLoader.PARAM_RELATION_NAME);
    }

    public void onInit(final OperationOptions options) throws CoreServiceException {
        IDfSessionManager sessionMngr = null;
        IDfSession session = null;

        try {
            sessionMngr = DfcSessionManager.getSessionManager();
            // Lookup and DFC failures are both rethrown under the same CoreServiceException code,
            // and the session is released in finally either way.
            session = sessionMngr.getSession(m_repositoryName);

            final DfSmartClientX smartClientX = new DfSmartClientX();
            final IDfRelationshipSchema schema = smartClientX.getRelationshipSchema(session);

            // With a type name the schema returns role pairs qualified for that type, so the List
            // overload runs. Without one, all relationships are taken from the map values, so the
            // Collection overload runs. Both append to the current list rather than replacing it.
            if (m_typeName != null) {
                setRelationshipInfos(schema.getQualifiedRoles(m_typeName));
            } else {
                setRelationshipInfos(schema.getAllRelationships().values());
            }
        } catch (final ResourceLookupException e) {
            throw new CoreServiceException("E_CANT_INIT_RELATIONSHIP_INFO_CACHE", e);
        } catch (final DfException e) {
            throw new CoreServiceException("E_CANT_INIT_RELATIONSHIP_INFO_CACHE", e);
        } finally {
            if (sessionMngr != null && session != null) {
                sessionMngr.release(session);
            }
        }
    }

    /**
     * Keeps a pair only when its local role and relationship name match whichever filters are set.
     * isSource is true when the pair's local role equals the relationship's source role, otherwise
     * false.
     */
    private void setRelationshipInfos(final List<IDfRelationshipRolePair> infoList) {
        for (final IDfRelationshipRolePair iDfRelationshipRolePair : infoList) {
            if (!StringUtils.isBlank(m_sourceRole)
                    && !m_sourceRole.equals(iDfRelationshipRolePair.getLocalRole())) continue;
            if (!StringUtils.isBlank(m_relationName)
                    && !m_relationName.equals(iDfRelationshipRolePair.getRelationshipName())) continue;

            final boolean isSource = iDfRelationshipRolePair.getLocalRole().equals(
                    iDfRelationshipRolePair.getRelationshipInfo().getSourceRole());
            m_relationshipInfoList.add(new IDfRelationshipInfoAdapter(iDfRelationshipRolePair.getRelationshipInfo(),
                    isSource));
        }
    }

    /**
     * Without a type there is no local role, so the filter compares against the relationship's
     * source role and every kept entry is marked as the source side.
     */
    private void setRelationshipInfos(final Collection<IDfRelationshipInfo> infoList) {
        for (final IDfRelationshipInfo iDfRelationshipInfo : infoList) {
            if (!StringUtils.isBlank(m_sourceRole) && !m_sourceRole.equals(iDfRelationshipInfo.getSourceRole())) continue;
            if (!StringUtils.isBlank(m_relationName) && !m_relationName.equals(iDfRelationshipInfo.getName())) continue;
            m_relationshipInfoList.add(new IDfRelationshipInfoAdapter(iDfRelationshipInfo, true));
        }
    }

    public void onLoad(final OperationOptions options) throws CoreServiceException {
        // m_updated starts at construction time, so within 1,800,000 ms (30 minutes) of
        // construction or of the last refresh nothing happens. Once due, the list is replaced
        // before onInit so entries are not appended twice. If onInit throws, m_updated is not
        // advanced and the next call tries again. A marshalling failure is only logged, and the
        // refreshed list is still kept.
        if ((System.currentTimeMillis() - m_updated) > CACHE_LATENCY) {
            m_relationshipInfoList = new ArrayList<RelationshipInfo>();
            onInit(options);
            m_updated = System.currentTimeMillis();

            try {
                marshall();
            } catch (final CoreServiceException e) {
                LOG.debug("getRelationshipInfos: can`t marshall object", e);
                LOG.warn("getRelationshipInfos: can`t marshall object" + e);
            }
        }
    }

    /**
     * The identifier depends only on the class name and the four parameters, so marshall and
     * unmarshall on loaders with the same parameters use the same identifier.
     */
    public String getIdentifier() throws CoreServiceException {
        return SchemaMarshallers.getIdentifier(m_repositoryName, RelationshipInfoLoader.class.getSimpleName(),
                m_repositoryName, m_typeName, m_relationName, m_sourceRole);
    }

    public void marshall() throws CoreServiceException {
        SchemaMarshallers.marshall(this, getIdentifier());
    }

    /**
     * Unchecked cast of whatever SchemaMarshallers returns for this class and identifier.
     */
    public ISchemaServiceLoaderElement<RelationshipInfoLoader> unmarshall() throws CoreServiceException {
        return (ISchemaServiceLoaderElement<RelationshipInfoLoader>) SchemaMarshallers.unmarshall(getClass(),
                getIdentifier());
    }

    public List<RelationshipInfoLoader> getResult(final OperationOptions options) throws CoreServiceException {
        final List<RelationshipInfoLoader> relationshipInfoCacheList = new ArrayList<RelationshipInfoLoader>();
        relationshipInfoCacheList.add(this);

        return relationshipInfoCacheList;
    }

    /**
     * Recreates an empty list when setRelationInfoList was given null, so this getter does not
     * return null.
     */
    public List<RelationshipInfo> getRelationInfoList() {
        if (m_relationshipInfoList == null) {
            m_relationshipInfoList = new ArrayList<RelationshipInfo>();
        }
        return m_relationshipInfoList;
    }

    public void setRelationInfoList(final List<RelationshipInfo> relationInfoList) {
        this.m_relationshipInfoList = relationInfoList;
    }

    private List<RelationshipInfo> m_relationshipInfoList = new ArrayList<RelationshipInfo>();
    private long m_updated = System.currentTimeMillis();

    private String m_repositoryName;
    private String m_typeName;
    private String m_sourceRole;
    private String m_relationName;

    public static final String PARAM_REPOSITORY_NAME = "repository";
    public static final String PARAM_TYPE_NAME = "type";
    public static final String PARAM_RELATION_NAME = "relation_name";
    public static final String PARAM_SOURCE_ROLE_NAME = "source_role";

    private IDfsLogger LOG = DfsLogger.getLogger(getClass());
    /**
     * 30 × 60 × 1000 = 1,800,000 milliseconds, the minimum age before onLoad reloads.
     */
    public static final long CACHE_LATENCY = 30L * 60L * 1000;

}
