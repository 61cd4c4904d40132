package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enum singleton holding the query type to view class mappings. The map is a ConcurrentHashMap, so
 * lookups can run while controllers are being registered without an external lock.
 */
public enum QueryTypeToViewRegistry {
   INSTANCE;
   private static final Log LOGGER =
         LogFactory.getLog(QueryTypeToViewRegistry.class);

   private Map<String, Class<? extends LinkableView>> queryType2View =
         new ConcurrentHashMap<String, Class<? extends LinkableView>>();
   
   /**
    * Only register views for the specific 
    * {@link ResourceViewBinding#queryTypes()}. This is used for creating views for queries
    * which return supertype, whose real type is a query type. For example, a query
    * SELECT * FROM ConcreteType will return the supertype of ConcreteType, such as dm_sysobject or dm_folder, etc.
    * The corresponding abstract view will not be able to instance, instead, the view defined by the ConcreteType
    * will be instanced.
    * 
    * @param controllerClazz
    */
   protected void addQueryToViewMapping(final Class controllerClazz) {
      String[] queryTypes = ViewRegistryUtil.getBindingQueryTypes(controllerClazz);
      addQueryTypeViews(controllerClazz, queryTypes); 
   }
   
   /**
    * Get the view registered for the first of the suggested types that has one.
    * 
    * @param suggestedTypes
    * @return the view, or null if none of the suggested types has a view
    */
   protected Class<? extends LinkableView> getQueraybleViews(final List<String> suggestedTypes) {
      if(CollectionUtils.isEmpty(suggestedTypes)) {
         return null;
      }
      for (String type: suggestedTypes) {
         // Earlier entries in suggestedTypes take priority: the first type with a mapping wins,
         // even if a later type also has one.
         if(queryType2View.containsKey(type)) {
            return queryType2View.get(type);
         }
      }
      return null;
   }
   
   /**
    * A unmodifiable view of the internal map.
    * 
    * @return
    */
   protected Map<String, Class<? extends LinkableView>> listQueraybleViews() {
      // The wrapper is live, so later registrations and clear() show through it, but callers
      // cannot modify the map through it.
      return java.util.Collections.unmodifiableMap(queryType2View);
   }

   private void addQueryTypeViews(final Class controllerClazz, final String[] queryTypes) {
      // Controllers with no query types, or whose binding lists no views, register nothing and are
      // not required to have a data view.
      if(queryTypes.length == 0) {
         return;
      }
      // Every query type of the controller maps to the same single view. put replaces any earlier
      // mapping, so when two controllers declare the same query type, the one registered last
      // wins.
      Class<? extends LinkableView> primaryDataView = getPrimaryDataView(controllerClazz, queryTypes);
      for (String type: queryTypes) {
         queryType2View.put(type, primaryDataView);
      }
      
   }
   
   
   private Class<? extends LinkableView> getPrimaryDataView(final Class controllerClazz,
         final String[] queryTypes) {
      Collection<Class<? extends LinkableView>> dataViews =
            DataViewRegistry.INSTANCE.listDefaultDataViews(controllerClazz);
      checkDataViewExistence(controllerClazz, queryTypes, dataViews); 
      // This cannot throw NoSuchElementException because the check above rejects an empty
      // collection. Which view comes first depends on the iteration order of the returned
      // collection.
      return dataViews.iterator().next();
   }

   private void checkDataViewExistence(final Class controllerClazz,
         final String[] queryTypes,
         final Collection<Class<? extends LinkableView>> dataViews) {
      if(dataViews.isEmpty()) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
               "E_MISSING_DATA_VIEW_FOR_CONTROLLER_QUERY_TYPES",
               new Object[]{controllerClazz,
                     ResourceViewBinding.class,
                     Arrays.toString(queryTypes)}));
      }
       
      // Having several default data views is not an error; only the first is used, and that choice
      // is logged at debug level.
      if(dataViews.size() > 1
            && LOGGER.isDebugEnabled()) {
         LOGGER.debug(MessageBundle.INSTANCE.get(
               "L_MORE_THAN_ONE_VIEW_DEFINITION_FOR_THE_QUERY_TYPES",
               new Object[]{ Arrays.toString(queryTypes),
                     dataViews.iterator().next()}));
      }
   }

   protected void clear() {
      queryType2View.clear();
   }
   
   

}
