package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfSessionManager;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * <pre>
 * The {@code SearchCacheKey} class. This class allows to identify search queries in the cache.
 * It takes into account the query and its paging and the current session.
 * </pre>
 */
public class SearchCacheKey implements ISearchCacheKey
{
   private Query m_query;

   private String m_queryId;
   
   private IDfSessionManager m_sessionManager;

   private Long m_from;

   private Long m_to;

   /**
    * Creates a {@code SearchCacheKey} instance.
    * @param query
    *           The query to get in the cache.
    * @param exec
    *           The query execution giving the query id and the paging.
    * @param pagingSupported
    *           Specifies if the query execution {@code exec} to take into account for paging
    * @param sessionManager
    *           The current session manager.
    */
   public SearchCacheKey(Query query, QueryExecution exec, boolean pagingSupported, IDfSessionManager sessionManager)
   {
      m_query = query;
      m_queryId = exec.getQueryId();
      m_sessionManager = sessionManager;
      // Without paging support, m_from stays null and m_to is the per-source maximum.
      m_to = Long.valueOf(exec.getMaxResultPerSource());
      if (pagingSupported)
      {
         m_from = exec.getStartingIndex();
         // With a positive starting index, m_to becomes start plus max count, e.g. start 20 and
         // max count 10 give 30. At start 0, m_to keeps the per-source maximum.
         if (exec.getStartingIndex() > 0L)
         {
            m_to = Long.valueOf(exec.getStartingIndex() + exec.getMaxResultCount());
         }
      }
   }

   public Query getQuery()
   {
      return m_query;
   }

   public IDfSessionManager getSessionManager()
   {
      return m_sessionManager;
   }

   public String getQueryId()
   {
      return m_queryId;
   }

   public Long getFrom()
   {
      return m_from;
   }

   public Long getTo()
   {
      return m_to;
   }

   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder(200);
      builder.append(super.toString()).append(" [query=").append(m_query).append("|queryId=").append(m_queryId).append("|from=").append(m_from).append("|to=").append(m_to).append("\n]");
      return builder.toString();
   }

   /**
    * A SearchCacheKey is equal to another when session, query id, query and paging are equal. A
    * FacetCacheKey is compared on session, query id and query only. The query results are not
    * taken into account here.
    * 
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object obj)
   {
      if (obj instanceof SearchCacheKey)
      {
         SearchCacheKey searchCacheKey = (SearchCacheKey) obj;
         EqualsBuilder builder = new EqualsBuilder();
         // Keys built under different session managers never match, so cached searches are kept
         // per session manager.
         builder.append(m_sessionManager, searchCacheKey.m_sessionManager);
         builder.append(m_queryId, searchCacheKey.m_queryId);
         builder.append(m_query, searchCacheKey.m_query);
         builder.append(m_from, searchCacheKey.m_from);
         builder.append(m_to, searchCacheKey.m_to);
         return builder.isEquals();
      }
      // A FacetCacheKey matches on session manager, query id and query only, whatever this key's
      // paging is.
      if (obj instanceof FacetCacheKey)
      {
         FacetCacheKey facetCacheKey= (FacetCacheKey)obj;
         EqualsBuilder builder = new EqualsBuilder();
         builder.append(m_sessionManager, facetCacheKey.getSessionManager());
         builder.append(m_queryId, facetCacheKey.getQueryId());
         builder.append(m_query, facetCacheKey.getQuery());
         return builder.isEquals();
      }

      return false;
   }

   /**
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode()
   {
      // Paging is left out of the hash, so keys that differ only in paging hash alike. Any field
      // hashed here must also be compared in every equals branch, or equal keys could hash apart.
      return new HashCodeBuilder(17, 31).append(m_sessionManager).append(m_query).append(m_queryId).toHashCode();
   }
}
