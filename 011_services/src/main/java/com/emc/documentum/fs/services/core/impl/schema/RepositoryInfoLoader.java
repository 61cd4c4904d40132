/*
 * Reads one repository's name and title from its dm_docbase_config object and turns them into a
 * RepositoryInfo with a single fixed schema named DEFAULT. setParameters supplies the repository
 * name. onInit runs the query on a session from the shared session manager and fills the result
 * list, and getResult hands that list back; the list is null until onInit has run.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.schema.RepositoryInfo;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepositoryInfoLoader implements ISchemaServiceLoaderElement<RepositoryInfo> {

    public void setParameters(final Map<String, Object> params) {
        m_repositoryName = (String) params.get(RepositoryInfoLoader.PARAM_REPOSITORY_NAME);
    }

    public void onInit(final OperationOptions options) throws CoreServiceException {
        IDfSessionManager sessionMngr = null;
        IDfSession session = null;
        IDfCollection result = null;

        final DfClientX clientX = new DfClientX();
        final IDfQuery query = clientX.getQuery();

        // The repository name is placed inside the literal after quoteLiteral escapes it; for
        // example, a'b becomes a''b.
        final String qString = "SELECT object_name, title, i_vstamp FROM dm_docbase_config WHERE object_name = '"
                + quoteLiteral(m_repositoryName) + "'";
        query.setDQL(qString);

        // Reset before the query, so a failed onInit leaves an empty list rather than an earlier
        // result.
        m_repositoryInfoList = new ArrayList<RepositoryInfo>();
        try {
            sessionMngr = DfcSessionManager.getSessionManager();
            session = sessionMngr.getSession(m_repositoryName);

            result = query.execute(session, 0);

            // Only the first matching row is used; no row leaves the list empty.
            if (result.next()) {
                m_repositoryInfoList.add(getRepositoryInfo(result));
            }
        } catch (final ResourceLookupException e) {
            throw new CoreServiceException("E_CANT_INIT_REPOSITORY_INFO_CACHE", e);
        } catch (final DfException e) {
            throw new CoreServiceException("E_CANT_INIT_REPOSITORY_INFO_CACHE", e);
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (final DfException e) {
                    // An earlier exception, if any, is already propagating.
                }
            }
            // The session is handed back only if both the manager and the session were obtained,
            // and only after the collection is closed.
            if (sessionMngr != null && session != null) {
                sessionMngr.release(session);
            }
        }
    }

    public List<RepositoryInfo> getResult(final OperationOptions options) throws CoreServiceException {
        return m_repositoryInfoList;
    }

    /**
     * Label and description both come from title, and every repository gets the same one-name
     * schema list.
     */
    private RepositoryInfo getRepositoryInfo(final IDfCollection result) throws DfException, CoreServiceException {
        final RepositoryInfo repositoryInfo = new RepositoryInfo();
        repositoryInfo.setName(result.getString("object_name"));
        repositoryInfo.setLabel(result.getString("title"));
        repositoryInfo.setDescription(result.getString("title"));
        repositoryInfo.setDefaultSchemaName("DEFAULT");

        final List<String> schemaNameList = new ArrayList<String>();
        schemaNameList.add("DEFAULT");
        repositoryInfo.setSchemaNames(schemaNameList);

        return repositoryInfo;
    }

    /**
     * Each single quote becomes two, the DQL escape for a quote inside a literal; null is returned
     * as is.
     */
    private static String quoteLiteral(final String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private String m_repositoryName;
    private List<RepositoryInfo> m_repositoryInfoList;

    public static final String PARAM_REPOSITORY_NAME = "repository";
}
