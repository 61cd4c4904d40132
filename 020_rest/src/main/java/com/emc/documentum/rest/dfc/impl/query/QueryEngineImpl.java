/*
 * Runs a DQL string against a repository session and converts the result rows into
 * PersistentObject instances or a requested subclass. The three public overloads all funnel into
 * one private method: the paged ones pass offset and limit, and the unpaged one passes nulls with
 * pagination off. The session comes from the injected RepositorySession and is released in a
 * finally block whether the query succeeds or throws.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.constant.QueryType;
import com.emc.documentum.rest.dfc.RepositorySession;
import com.emc.documentum.rest.dfc.conversion.QueryResultSetConverter;
import com.emc.documentum.rest.dfc.query.QueryEngine;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.util.LogHelper;

import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class QueryEngineImpl implements QueryEngine {

	private static final Log logger = LogFactory.getLog(QueryEngineImpl.class);

	/**
	 * Injected by Spring; every call to the private execute method obtains its session from it.
	 */
	@Autowired
	private RepositorySession dfcSessionRepository;

	@Override
	public List<PersistentObject> execute(String dql, QueryType queryType) throws DfException {
		// Unpaged overload: pagination is false, so the null offset and limit are never passed to
		// the query executor.
		return execute(PersistentObject.class, dql, queryType, false, null, null);
	}

	@Override
	public List<PersistentObject> execute(String dql, QueryType queryType, int offset, int limit) throws DfException {
		return execute(PersistentObject.class, dql, queryType, true, offset, limit);
	}

	@Override
	public <T extends PersistentObject> List<T> execute(Class<T> targetClass, String dql, QueryType queryType,
			int offset, int limit) throws DfException {
		return execute(targetClass, dql, queryType, true, offset, limit);
	}

	/**
	 * Offset and limit are Integer so the unpaged overload can pass null. The pagination flag
	 * alone chooses which QueryExecutor.run variant is called.
	 */
	private <T extends PersistentObject> List<T> execute(Class<T> targetClass, String dql, QueryType queryType,
			boolean pagination, Integer offset, Integer limit) throws DfException {
		List<T> objects = Collections.emptyList();

		IDfSession session = null;

		try {
			// The session is assigned inside try, so the finally block also runs when getSession
			// or the query throws; if getSession fails, release receives null.
			session = dfcSessionRepository.getSession();
			// Logs the DQL at debug level under a message code before it runs.
			LogHelper.debugWithCode(logger, "L_EXECUTE_DQL_INFO", new Object[]{dql});

			List<IDfTypedObject> resultSet = pagination
					? QueryExecutor.run(session, dql, queryType, offset, limit)
					: QueryExecutor.run(session, dql, queryType);
			QueryResultSetConverter converter = new QueryResultSetConverter(resultSet);
			objects = converter.convert(targetClass);

		} finally {
			// Releases the session obtained above on every path, including a failed query or
			// conversion; a DfException still propagates to the caller.
			DfcSessions.release(session);
		}

		return objects;
	}
}
