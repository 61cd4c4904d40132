/*
 * Executes a validated query against one repository. It picks the repository from the query id or
 * from the single docbase name, opens a session from the session manager, lets QueryProcessor fill
 * a fresh results object, and then releases the session. Only pass-through queries can be created.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.QueryValidationException;
import com.emc.documentum.fs.services.core.impl.query.IQuery;

public class DfQueryService implements IDfQueryService {
    private static final IDfsLogger LOG = DfsLogger.getLogger(DfQueryService.class);
    private IDfSessionManager sessionManager;

    public DfQueryService(IDfSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public IDfQueryResults execute(IQuery query) throws DfException, QueryValidationException {

        validate(query);

        IDfQueryResults retval = newQueryResults();

        IDfSession session = null;
        try {
            // getSession relies on validate having ensured a docbase name when there is no query
            // id; an empty set would fail at iterator().next().
            session = getSession(query);
            QueryProcessor queryProcessor = new QueryProcessor(query, session, retval);
            queryProcessor.processQuery();
            return queryProcessor.getResult();
        } catch (CacheException e) {
            LOG.debug(new StringBuilder("CacheException: errorNumber->").append(e.getErrorNumber()).toString());
            return retval;
        } finally {
            // session is still null if getSession threw, so there is nothing to release.
            if (session != null) {
                sessionManager.release(session);
            }
        }

    }

    private void validate(IQuery query) throws QueryValidationException {
        if (query == null) {
            throw new QueryValidationException("E_QUERYSERVICE_INVALID_QUERY");
        }
        query.validate();
    }

    public IQuery newQuery(IQuery.QueryType queryType) throws QueryValidationException {
        switch (queryType) {

            case PASSTHROUGHQUERY:
                // The query is returned with a null query string, so the caller must set the
                // string or a query id before execute, or validate rejects it.
                return new DfPassthroughQuery(null);
            default:
                throw new QueryValidationException("E_QUERYSERVICE_INVALID_QUERY_TYPE", queryType);
        }
    }

    public IDfQueryResults newQueryResults() {
        return new DfQueryResults();

    }

    protected IDfSession getSession(IQuery query) throws DfServiceException {
        if (query.getQueryId() != null) {
            return sessionManager.getSession(query.getQueryId().getRepository());
        } else {
            return sessionManager.getSession(query.getDocbaseNames().iterator().next());
        }
    }

}
