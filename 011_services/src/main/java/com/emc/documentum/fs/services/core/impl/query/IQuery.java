/*
 * Internal form of a query. It carries the query text, its target repository names, a cache
 * strategy, a paging window given as a starting index and a maximum result count, and an optional
 * query id. validate reports problems as a QueryValidationException.
 */
package com.emc.documentum.fs.services.core.impl.query;

import com.emc.documentum.fs.services.core.QueryValidationException;

import java.util.Set;

public interface IQuery {
	
	public static enum QueryType {
		PASSTHROUGHQUERY,
		QUERYDEFENITION
	}
	
	public ICacheStrategy.CacheStrategyType getCacheStrategyType();
	
	public void setCacheStrategyType(ICacheStrategy.CacheStrategyType cacheStrategyType);

	public String getQueryAsString();

	public Set<String> getDocbaseNames();

	public void validate() throws QueryValidationException;

	public long getStartingIndex();

	public long getMaxResultCount();
	
	public long getLastIndex();
	
	public void setStartingIndex(long startingIndex);
	
	public void setMaxResultCount(long maxResultCount);
	
	public IQueryId getQueryId();
	
	public void setQueryId(IQueryId queryId);
}
