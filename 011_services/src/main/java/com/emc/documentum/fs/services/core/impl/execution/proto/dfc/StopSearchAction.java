/*
 * Stops a running search and reports where it stood when it was stopped. execute first works out
 * whether paging applies to the query, using a fixed set of options, because that choice decides
 * how SearchActionsUtil finds the live SearchListener for this query and execution. If no listener
 * is found, it logs a failure event and throws. Otherwise it halts the listener and turns its
 * query processor's status and result count into the returned QueryStatus.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryStatus;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchListener;
import com.emc.documentum.fs.services.impl.SearchActionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.SearchStatusAdapterFactory;

public class StopSearchAction implements
		IServiceAction<QueryStatus, QueryExecution, CoreServiceException> {

	private static final IDfsLogger LOG = DfsLogger
			.getLogger(StopSearchAction.class);
	/**
	 * The query whose search is to be stopped; set once by the constructor and read by every
	 * execute call.
	 */
	private Query m_query;

	public StopSearchAction(Query query) {
		m_query = query;
	}

	@Override
	public QueryStatus execute(QueryExecution execution)
			throws CoreServiceException {
		long startTime = System.currentTimeMillis();
		OperationOptions options = getOperationOptions();
		boolean isPagingSupported = SearchActionsUtil.isPagingSupported(
				m_query, execution, options);
		SearchListener listener = SearchActionsUtil.getSearchListener(m_query,
				execution, isPagingSupported);
		// A null listener means no running search could be found for this query and execution, so
		// there is nothing to stop; the failure is logged with its duration before it is thrown.
		if (listener == null) {
			CoreServiceException nl = new CoreServiceException(
					"E_STOP_SEARCH_FAILED_TO_RETRIEVE_CACHE_VALUE");
			DfsEventLogger.logErrorEvent("StopSearchAction",
					DfsUtil.getEventData(EventData.State.FAIL,
							nl.getMessage()), null, null, null, DfsUtil
							.getDuration(startTime));
			throw nl;
		}
		// Stopping comes before status is read, so the returned status and result size are taken
		// from the halted search.
		listener.stopExecution();
		QueryStatus status = SearchStatusAdapterFactory.create(listener
				.getQueryProcessor().getQueryStatus(), listener
				.getQueryProcessor().getResultsSize());
		DfsEventLogger.logDebugEvent(
				"StopSearchAction",
				DfsUtil.getEventData(EventData.State.SUCCESS, "Result : "
						+ status.toString()), null, null, null,
				DfsUtil.getDuration(startTime));
		return status;
	}

	/**
	 * Options with an include-mode property profile; here they serve only as input to the
	 * paging-support check.
	 */
	private static OperationOptions getOperationOptions() {
		OperationOptions operationOptions = new OperationOptions();
		PropertyProfile profile = new PropertyProfile(
				PropertyFilterMode.SPECIFIED_BY_INCLUDE);
		operationOptions.setPropertyProfile(profile);
		return operationOptions;
	}
}
