/*
 * Identifies a query by id string, repository and query text.
 */
package com.emc.documentum.fs.services.core.impl.query;

public interface IQueryId {

	public String getIdAsString();
	
	public String getRepository();
	
	public String getQuery();
}
