package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.search.IDfPassThroughQuery;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryDefinition;
import com.documentum.fc.client.search.IDfQueryManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.PassthroughQuery;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.StructuredQuery;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.SearchServicesUtil;

import java.util.Iterator;

/**
 * Factory class for the IDfQueryDefinition interface implementations.
 */
public class IDfQueryDefinitionFactory
{

   /**
    * Adapt a Query and QueryExecution for the DFC equivalent IDfQueryDefinition.
    * 
    * @param query
    *           the Query
    * @param queryExecution
    *           additional properties to be applied to the query.
    * @return the IDfQueryDefinition
    * @throws CoreServiceException
    *            if there is a problem adapting the query.
    */
   public static IDfQueryDefinition buildQuery(Query query,
         QueryExecution queryExecution, OperationOptions options)
         throws CoreServiceException
   {
      // Adapt the query definition.
      IDfQueryDefinition queryDef = IDfQueryDefinitionFactory.buildDFCQuery(
            query,
            null,
            options);

      // Adapt query execution properties now. Limit the results returned by the search service.
      int maxResultPerSource = queryExecution.getMaxResultPerSource();
      // Zero and above are applied. A negative value leaves the definition's own limit untouched.
      if (maxResultPerSource >= 0)
         queryDef.setMaxResultPerSource(maxResultPerSource);

      return queryDef;
   }

   /**
    * Determines if the "start" and "number to return" paging mechanism is supported. If it is then the
    * QueryExecution specified "pageSize" should be used.
    * 
    * @param dfQuery
    *           the IDfQueryDefinition that has been created.
    * @return <code>true</code> if the paging mechanism is supported; <code>false</code> otherwise.
    */
   public static boolean isPagingSupported(IDfQueryDefinition dfQuery)
   {
      boolean paging = false;
      // Only query-builder definitions are asked about range access. Passthrough definitions
      // always report false.
      if (dfQuery.isQueryBuilder())
         paging = ((IDfQueryBuilder) dfQuery).isRangeAccessSupported();

      return paging;
   }

   /**
    * Build the query definition and use the specified repository for the metadata.
    * 
    * @param query
    *           the search query
    * @param metadataRepository
    *           the repository to hold the metadata
    * @return the query definition
    * @throws CoreServiceException
    *            if the query definition cannot be created.
    */
   public static IDfQueryDefinition buildDFCQuery(Query query,
         String metadataRepository, OperationOptions operationContext)
         throws CoreServiceException
   {
      IDfQueryDefinition queryDef = null;

      // Unsupported Query Types.
      if (query == null)
         throw new CoreServiceException("E_UNSUPPORTED_QUERY", "");

      // DfException and RuntimeException from either builder are both reported as
      // E_QUERY_BUILDING_FAILED, with the query as the message argument.
      try
      {
         if (query instanceof StructuredQuery)
         {
            // Build the Structured Query Definition.
            StructuredQuery stQuery = (StructuredQuery) query;
            // metadataRepository is null when called through buildQuery.
            queryDef = QueryBuilderAdapterFactory.create(stQuery, metadataRepository, operationContext);
         } // Build the Passthrough Query Definition.
         else if (query instanceof PassthroughQuery)
         {
            PassthroughQuery ptQuery = (PassthroughQuery) query;
            queryDef = createPassthroughQuery(ptQuery, metadataRepository);
         }
         else
            throw new CoreServiceException("E_UNSUPPORTED_QUERY", query);
      }
      catch (DfException e)
      {
         throw new CoreServiceException(
               "E_QUERY_BUILDING_FAILED",
               e,
               new Object[] { query });
      }
      catch (RuntimeException e)
      {
         throw new CoreServiceException(
               "E_QUERY_BUILDING_FAILED",
               e,
               new Object[] { query });
      }

      return queryDef;

   }

   /**
    * Creates the PassThroughQuery from the search query.
    * 
    * @param ptQuery
    *           the search query
    * @param metadataRepository
    *           the repository used to obtain the search service
    * @return the query definition
    * @throws CoreServiceException
    *            if the query definition cannot be created.
    */
   public static IDfQueryDefinition createPassthroughQuery(
         PassthroughQuery ptQuery, String metadataRepository)
         throws CoreServiceException
   {

      // The search service and query manager are obtained outside the try, so failures there are
      // not wrapped as E_QUERY_BUILDING_FAILED.
      IDfSearchService service = SearchServicesUtil
            .getSearchService(metadataRepository);
      IDfQueryManager queryMgr = service.newQueryMgr();

      try
      {
         IDfPassThroughQuery query = queryMgr.newPassThroughQuery(ptQuery
               .getQueryString());

         // Each source named in the query is added as a selected source. A query with no sources
         // adds none.
         Iterator<String> sourcesIter = ptQuery.iterator();
         while (sourcesIter.hasNext())
         {
            String source = sourcesIter.next();
            IDfQueryDefinition qDef = (IDfQueryDefinition) query;
            qDef.addSelectedSource(source);
         }

         return (IDfQueryDefinition) query;
      }
      catch (DfException e)
      {
         throw new CoreServiceException(
               "E_QUERY_BUILDING_FAILED",
               e,
               new Object[] { ptQuery });
      }
   }
}
