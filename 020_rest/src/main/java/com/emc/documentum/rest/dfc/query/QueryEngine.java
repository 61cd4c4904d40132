package com.emc.documentum.rest.dfc.query;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.constant.QueryType;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.List;

/**
 * Encapsulates DQL execution and PersistentObject transformation
 *
 */
public interface QueryEngine {

   /**
    * Execute a dql query
    *
    * @param dql   query string
    * @param queryType   type of the query
    * @return result set of PersistentObject
    * @throws DfException when failed to execute query
    */
   public List<PersistentObject> execute(String dql, QueryType queryType) throws DfException;

   /**
    * Execute a dql query with paging
    *
    * @param dql   query string
    * @param queryType   type of the query
    * @param offset  offset of result set
    * @param limit   number of items
    * @return list of PersistentObject
    * @throws DfException when failed to execute query
    */
   public List<PersistentObject> execute(String dql, QueryType queryType, int offset,
                                                int limit)
         throws DfException;

   /**
    * Execute a dql query with paging
    *
    * @param resultClass expected return class
    * @param dql         query string
    * @param queryType   type of the query
    * @param offset      offset of result set
    * @param limit       number of items
    * @return list of the expected class
    * @throws DfException when failed to execute query
    */
   public <T extends PersistentObject> List<T> execute(Class<T> resultClass, String dql, QueryType queryType,
                                                                 int offset,
                                                                 int limit) throws DfException;

}
