/*
 * Runs DQL queries and turns each result row into the model type given to the constructor, with
 * optional paging. The paged paths turn a 1-based page and page size into an offset and a capped
 * limit for QueryExecutor.runPagedQuery. Every row then goes through convert, which for the ALL
 * attribute view first fetches the full object by r_object_id. Each public call opens its own
 * session and releases it in a finally block.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.PagingConfig;
import com.emc.documentum.rest.dfc.ObjectCollectionManager;
import com.emc.documentum.rest.dfc.RepositorySession;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.CollectionResult;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

public class ObjectCollectionManagerImpl<T extends PersistentObject> implements ObjectCollectionManager<T> {
     /**
      * Model class that every row is converted into by the final convert step.
      */
     private Class<T> targetClass;
     /**
      * Sessions come from an in-memory repository session created with each manager. Subclasses
      * can supply a different one by overriding getSessionRepository.
      */
     private RepositorySession dfcSessionRepository = new MemoryRepositorySession();
     
     protected RepositorySession getSessionRepository(){
          return dfcSessionRepository;
     }

     public ObjectCollectionManagerImpl(Class<T> clazz) {
          this.targetClass = clazz;
     }

     @Override
     public List<T> get(String dql, int page, int itemsPerPage, AttributeView attributeView) throws DfException {
          return getObjectCollectionEx(dql, false, page, itemsPerPage, attributeView);
     }

     @Override
     public List<T> get(String dql, AttributeView attributeView) throws DfException {
          // Null page values make getObjectCollectionEx run the query unpaged and return every
          // row.
          return getObjectCollectionEx(dql, false, null, null, attributeView);
     }

     @Override
     public CollectionResult<T> getPagedCollection(String dql, boolean hasRangeSupport, 
          int page, int itemsPerPage, AttributeView attributeView) throws DfException {
          IDfSession session = null;
          CollectionResult<T> result = null;
          try {
               session = this.getSessionRepository().getSession();
               CollectionResult<IDfTypedObject> queryResult = getCollection(
                    session, dql, hasRangeSupport, page, itemsPerPage);
               List<T> items = convert(session, queryResult.getItems(), attributeView);
               // The hasMore flag is copied from the query result, so it reflects the capped limit
               // actually used, not the requested page size.
               result = new CollectionResult<T>(items, queryResult.hasMore());
          }finally {
               DfcSessions.release(session);
          }
          return result;
     }

     @Override
     public int count(String dql) throws DfException {
          IDfSession session = null;
          int count = 0;
          try {
               session = this.getSessionRepository().getSession();
               List<IDfTypedObject> results = QueryExecutor.run(session, dql);
               // The query must return at least one row with an integer number_of_objects column,
               // and only the first row is read.
               count = results.get(0).getInt("number_of_objects");
          }finally {
               DfcSessions.release(session);
          }
          return count;
     }



     private List<T> getObjectCollectionEx(String dql, boolean hasRange, Integer page, Integer itemsPerPage,
          AttributeView attributeView) throws DfException {
          IDfSession session = null;
          List<T> result = null;
          try {
               session = this.getSessionRepository().getSession();
               // Paging is applied only when both page and itemsPerPage are present. Otherwise the
               // whole result set is returned.
               List<IDfTypedObject> objects = (page == null || itemsPerPage == null) ? QueryExecutor.run(session, dql) :
               getCollection(session, dql, hasRange, page.intValue(), itemsPerPage.intValue()).getItems();
               result = convert(session, objects, attributeView);
          }finally {
               DfcSessions.release(session);
          }
          return result;
     }


     /**
      * When the view needs a fetch, the full object is loaded by the row's r_object_id and
      * converted, with the original query row passed alongside as the second source.
      */
     protected List<T> convert(IDfSession session, List<IDfTypedObject> resultSet, AttributeView attributeView) throws DfException {
          List<T> result = new ArrayList<T>();
          for(IDfTypedObject typedObject: resultSet) {
               IDfTypedObject other = null;
               if(this.requireFetch(attributeView)) {
                    IDfId id = typedObject.getValue("r_object_id").asId();
                    other = typedObject;
                    typedObject = (IDfTypedObject)this.fetch(session, id);
               }
               result.add(this.convert(typedObject, other, attributeView));
          }
          return result;
     }

     /**
      * Spring's Assert throws IllegalArgumentException when page or itemsPerPage is below 1, so
      * page 0 is rejected rather than treated as the first page.
      */
     private CollectionResult<IDfTypedObject> getCollection(IDfSession session, String dql, boolean hasRangeSupport, int page, int itemsPerPage) throws DfException {
          Assert.isTrue(page >= 1);
          Assert.isTrue(itemsPerPage >= 1);
          // Pages are 1-based: page 3 with 20 items per page gives offset 40. The limit is capped
          // at the configured maximum page size, and the offset counts pages of that limit.
          int limit = (itemsPerPage > PagingConfig.INSTANCE.maxAllowedPageSize()) ?
          PagingConfig.INSTANCE.maxAllowedPageSize() : itemsPerPage;
          // For example, if the maximum page size were 100 and 500 items per page were requested,
          // page 2 would give limit 100 and offset 100.
          int offset = (page - 1) * limit;
          return QueryExecutor.runPagedQuery(session, dql, hasRangeSupport, offset, limit);
     }

     protected IDfPersistentObject fetch(IDfSession session, IDfId id) throws DfException {
          return session.getObject(id);
     }

     protected boolean requireFetch(AttributeView attributeView) throws DfException {
          // Only the ALL view triggers a full fetch. Every other view converts the query row
          // directly.
          return AttributeView.ViewName.ALL.equals(attributeView.name());
     }

     /**
      * other is null unless a fetch happened. In that case it holds the original query row.
      */
     protected T convert(IDfTypedObject dfObj, IDfTypedObject other, AttributeView attributeView) throws DfException {
          return new TypedObjectConverter(dfObj, other, attributeView).convert(this.targetClass);
     }
}
