/*
 * Builds the service-level QueryStatus from a DFC IDfQueryStatus by walking each source,
 * converting it to a RepositoryStatusInfo with its events, and folding the per-source values into
 * overall has-more and completed flags. Status, event and sub-id codes are translated through
 * SearchConstantsAdapter. All methods are static and share no state.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.search.IDfQueryEvent;
import com.documentum.fc.client.search.IDfQueryStatus;
import com.documentum.fc.client.search.IDfSourceStatus;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.query.QueryStatus;
import com.emc.documentum.fs.datamodel.core.query.RepositoryEvent;
import com.emc.documentum.fs.datamodel.core.query.RepositoryStatus;
import com.emc.documentum.fs.datamodel.core.query.RepositoryStatusInfo;
import com.emc.documentum.fs.datamodel.core.query.Status;

import java.util.ArrayList;
import java.util.List;

public class SearchStatusAdapterFactory {
	/**
	 * Delegates to the single-argument create and then sets the caller's count, so even a null
	 * queryStatus yields a QueryStatus carrying that count.
	 */
	public static QueryStatus create(IDfQueryStatus queryStatus, int globalResultsCount) {
		QueryStatus searchStatus = create(queryStatus);
		searchStatus.setGlobalResultsCount(globalResultsCount);

		return searchStatus;
	}
	
	/**
	 * A null queryStatus returns a fresh QueryStatus on which none of the fields below have been
	 * set.
	 */
	public static QueryStatus create(IDfQueryStatus queryStatus) {
		QueryStatus searchStatus = new QueryStatus();
		if(queryStatus != null) {
			List<RepositoryStatusInfo> statusList = new ArrayList<RepositoryStatusInfo>(10);
			// -1 marks that no source has reported a usable hit count yet; see calculateHitCount.
			int globalHitCount   = -1; 
			boolean globalHasMore  = false;
			// Starts true, so a query with no sources counts as completed; a single unfinished
			// source clears it for good.
			boolean globalIsCompleted = true;
			IDfEnumeration sources = queryStatus.getSources();
			while(sources.hasMoreElements()) {
				String source = (String)sources.nextElement();
				IDfSourceStatus sourceStatus = queryStatus.getSourceStatus(source);
				RepositoryStatusInfo status = createSourceStatus(sourceStatus);
				statusList.add(status);
				globalHitCount = calculateHitCount(status, globalHitCount);
				globalHasMore  = calculateHasMore(status, globalHasMore);
				// status codes 5, 6 and 8 mean the source has finished
				boolean isCompleted =(5 == sourceStatus.getStatus() || 6 == sourceStatus.getStatus() || 8 == sourceStatus.getStatus()); 									
				if(!isCompleted){
					globalIsCompleted = false;
				}
			}
			searchStatus.setRepositoryStatusInfos(statusList);
			searchStatus.setHasMoreResults(globalHasMore);
			searchStatus.setCompleted(globalIsCompleted);
		}
		
		return searchStatus;
	}


	/**
	 * Acts as a logical OR: once any source reports more results, the flag stays true for the rest
	 * of the loop.
	 */
	private static boolean calculateHasMore(RepositoryStatusInfo status,
			boolean hasMore) {
		return !hasMore && !status.isHasMoreResults() ? false : true;
	}

	/**
	 * Negative per-source counts are skipped and the first non-negative one replaces the -1
	 * marker. Example starting from -1 with counts -1, 5, 7: the total stays -1, then becomes 5,
	 * then 12; if every count is negative, -1 is returned.
	 */
	private static int calculateHitCount(RepositoryStatusInfo status, int hitCount) {
		if(status.getHitCount() >= 0) {
			if(hitCount < 0) {
				hitCount = status.getHitCount();
			} else {
				hitCount += status.getHitCount();
			}
		}
		return hitCount;
	}

	private static RepositoryStatusInfo createSourceStatus(IDfSourceStatus sourceStatus) {
		RepositoryStatusInfo status = new RepositoryStatusInfo();
		String source = sourceStatus.getSourceName();
		status.setName(source);
		status.setHitCount(sourceStatus.getHitCount());
		status.setResultsCount(sourceStatus.getCollected());
		int statusCode = sourceStatus.getStatus();
		// Codes 6 and 8 map to FAILURE and STOPPED, and 3 or 4 map to RUNNING; every other code,
		// including 5 and any unknown one, becomes SUCCESS.
		if(6 == statusCode) {
			status.setStatus(Status.FAILURE);
		} else if(8 == statusCode) {
			status.setStatus(Status.STOPPED);
		} else if(3 == statusCode ||	4 == statusCode) {
			status.setStatus(Status.RUNNING);
		}else{
			status.setStatus(Status.SUCCESS);
		}
		status.setRepositoryEvents( createRepositoryEvents(sourceStatus.getEvents()));
		status.setDetailedStatus(SearchConstantsAdapter.getRepositoryStatus(sourceStatus.getStatusInfo()));
		// Has-more is true only when the detailed status is TRUNCATED (statusInfo 50). An unmapped
		// statusInfo leaves the detailed status null, and equals then gives false.
		status.setHasMoreResults(RepositoryStatus.TRUNCATED.equals(status.getDetailedStatus()));	 
		status.setFacetRetrieved(sourceStatus.isFacetRetrieved());
		status.setFacetResultsTruncated(sourceStatus.isFacetsResultsTruncated());
		if(sourceStatus.getException() != null){
			status.setErrorTrace(sourceStatus.getException().getStackTraceAsString());
			status.setErrorMessage(sourceStatus.getException().getMessage());
		}
		return status;
	}

	/**
	 * Event ids and sub-ids go through the fallback lookups, so an unknown code becomes INTERNAL
	 * or DEFAULT rather than null.
	 */
	private static List<RepositoryEvent> createRepositoryEvents(IDfEnumeration events) {
		
		ArrayList<RepositoryEvent> list = new ArrayList<RepositoryEvent>();
		while (events.hasMoreElements()) {
			IDfQueryEvent event = (IDfQueryEvent) events.nextElement();			
		    RepositoryEvent o = new RepositoryEvent();
		    o.setSource( event.getSource());
		    o.setTime(event.getTime()); 		
		    o.setEventId(SearchConstantsAdapter.getEventId(event.getId()));
		    o.setEventSubId( SearchConstantsAdapter.getEventSubId(event.getSubid()));
		    o.setMessage( event.getMessage());
		    o.setException( getStringException(event)); 
			list.add(o);
		}	
		
		return list;
	}

	/**
	 * Returns null when the event has no exception; otherwise it returns the exception's toString
	 * text.
	 */
	private static String getStringException(IDfQueryEvent event) {
		DfException dfException = event.getException();
		if(dfException == null) {
			return null;
		}
		return dfException.toString();
	}



}
