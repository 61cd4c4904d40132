package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

/**
 * A handler for search calls.
 * Applies generic logic to the user provided input and then delegates fulfilling of the 
 * request to another handler.
 * The current implementation provides default handling for:
 * - assigning a default queryId if the user has not done so.
 */
public class SearchActionChain <O> 
implements IServiceAction<O, QueryExecution, CoreServiceException> {

	/** logger. */
	private static final IDfsLogger LOG = DfsLogger.getLogger(SearchActionChain.class);

	private IServiceAction m_firstAction;
	private IServiceAction<O, QueryExecution, CoreServiceException> m_nextAction;
	
	/**
	 * Constructor.
	 * @param firstAction 
	 * @param nextAction 
	 */
	public SearchActionChain(
			IServiceAction firstAction,
			IServiceAction<O, QueryExecution, CoreServiceException> nextAction) {
		m_firstAction = firstAction;
		m_nextAction = nextAction;
	}

   /*
	* (non-Javadoc)
	* @see com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction#execute(java.lang.Object)
	*/
	@Override
	public O execute(QueryExecution parameter) throws CoreServiceException {
		O result;
		if (parameter == null) {
			// A null parameter becomes an empty QueryExecution so a query id is still assigned.
			parameter = new QueryExecution();
		}
		
		// Generate a default queryID when the user does not provide one.
		String queryId = parameter.getQueryId();
		if (queryId == null || "".equals(queryId)) {
			// Example: "queryId-" followed by the System.nanoTime value, such as
			// "queryId-123456789".
			queryId = "queryId-" + System.nanoTime();
			parameter.setQueryId(queryId);
		}
        
		try {
			// The first action's return value is discarded; both actions see the same parameter,
			// with the query id already set.
			m_firstAction.execute(parameter);
			result = m_nextAction.execute(parameter);
		} catch (Exception e) {
			// Any exception, including a CoreServiceException from either action, is wrapped in a
			// new one.
			throw new CoreServiceException("E_SEARCH_ACTION_PROCESSING_FAILED", e);
		}
		return result;
    }

}
