/*
 * Builds a single SchemaInfo for a repository and, when the request's schema profile asks for
 * types, fills it with type descriptions. Type names come from a DQL join of dm_type with
 * dmi_dd_type_info, restricted to one data-dictionary locale that QueryUtil resolves against the
 * locales the repository has registered. The resulting map of type name to supertype name goes to
 * TypeInfoFacade, which builds the TypeInfo list. setParameters must run before onInit, and
 * getResult returns null until onInit has run.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.schema.SchemaInfo;
import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemaInfoLoader implements ISchemaServiceLoaderElement<SchemaInfo> {

    public void setParameters(final Map<String, Object> params) {
        m_repositoryName = (String) params.get(SchemaInfoLoader.PARAM_REPOSITORY_NAME);
        m_schemaName = (String) params.get(SchemaInfoLoader.PARAM_SCHEMANAME);
    }

    public void onInit(final OperationOptions options) throws CoreServiceException {
        m_schemaInfoList = new ArrayList<SchemaInfo>();
        m_schemaInfoList.add(getSchemaInfo(options));
    }

    public List<SchemaInfo> getResult(final OperationOptions options) {
        return m_schemaInfoList;
    }

    private SchemaInfo getSchemaInfo(final OperationOptions options) throws CoreServiceException {
        final SchemaInfo schemaInfo = new SchemaInfo();
        schemaInfo.setName(m_schemaName);
        // Description and label are fixed texts, not read from the repository.
        schemaInfo.setDescription("Default Schema");
        schemaInfo.setLabel("not implemented");

        // Without the types flag, no session is opened and the schema gets no type list.
        if (options.getSchemaProfile().isIncludeTypes()) {
            schemaInfo.setTypeInfos(getTypeInfoList(getTypeMap(), options));
        }
        return schemaInfo;
    }

    private Map<String, String> getTypeMap() throws CoreServiceException {
        IDfSessionManager sessionMngr = null;
        IDfSession session = null;
        final String locale = ThreadLocalContextStorage.get().getLocale();

        IDfCollection collection = null;

        final Map<String, String> typeNameMap = new HashMap<String, String>();
        try {
            sessionMngr = DfcSessionManager.getSessionManager();
            session = sessionMngr.getSession(m_repositoryName);

            // The locale comes from the thread's request context first, then from the session
            // manager. getQueryLocale keeps it if the repository registers it; otherwise it falls
            // back to the first registered locale, or to null if none are registered.
            String queryLocale = locale;

            if (queryLocale == null) {
                queryLocale = sessionMngr.getLocale();
            }

            queryLocale = QueryUtil.getQueryLocale(session, queryLocale);

            collection = QueryUtil.runQuery(session, createDql(queryLocale));

            // Maps each type name to its super_name; a repeated name keeps the value from the last
            // row read.
            while (collection.next()) {
                final String typeName = collection.getString("name");
                final String superName = collection.getString("super_name");
                typeNameMap.put(typeName, superName);
            }
        } catch (final ResourceLookupException e) {
            throw new CoreServiceException("E_CANT_INIT_SCHEMA_INFO_CACHE", e, new Object[] {m_schemaName});
        } catch (final DfException e) {
            throw new CoreServiceException("E_CANT_INIT_SCHEMA_INFO_CACHE", e, new Object[] {m_schemaName});
        } finally {
            // Closes the collection and releases the session whether the query succeeded or
            // failed.
            QueryUtil.finalizeQuery(sessionMngr, session, collection);
        }
        return typeNameMap;
    }

    private String createDql(final String locale) {
        String dql = "select distinct r_object_id,name,super_name from dm_type, dmi_dd_type_info "
                + "where name = type_name and name NOT like 'dmi_03______________'";

        // A null locale leaves out the nls_key condition, so rows for every locale are returned.
        if (locale != null) {
            dql = dql + " and nls_key ='" + quoteLiteral(locale) + "'";
        }
        LOG.info(dql);

        return dql;
    }

    /**
     * Doubles each single quote; it is called only with a non-null locale.
     */
    private static String quoteLiteral(final String value) {
        return value.replace("'", "''");
    }

    /**
     * Passing false asks for a flat list, not a hierarchy.
     */
    private List<TypeInfo> getTypeInfoList(final Map<String, String> typeInfoNameList, final OperationOptions options)
            throws CoreServiceException {
        return TypeInfoFacade.getInstance().getResultInfo(m_repositoryName, m_schemaName, typeInfoNameList, options,
                Boolean.FALSE.booleanValue());
    }

    private String m_schemaName;
    private String m_repositoryName;
    private List<SchemaInfo> m_schemaInfoList;

    private IDfsLogger LOG = DfsLogger.getLogger(getClass());
    public static final String PARAM_REPOSITORY_NAME = "repositoryName";
    public static final String PARAM_SCHEMANAME = "schemaName";
}
