package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.LinkableView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A entrance for accessing the view class registry.
 * 
 */
public enum ViewRegistry {
   /**
    * Facade over the separate view registries; each call delegates to the registry that owns that
    * kind of mapping.
    */
   INSTANCE;
   
   private static final Log LOGGER = LogFactory.getLog(ViewRegistry.class);

   /**
    * Add custom views for a controller class.
    * Throws IllegalArgumentException if a view class name can't be loaded or is not a view class.
    * 
    * @param controllerClazz controller class
    * @param viewClassNames the custom view classes to be added.
    */
   public void addCustomViews(final Class controllerClazz, final String... viewClassNames) {

      // Each name is loaded, validated and registered before the next one is read, so if a later
      // name fails, the views for the earlier names remain registered.
      Class[] viewClasses = new Class[viewClassNames.length];
      for (int k = 0; k < viewClassNames.length; k++) {
         try {
            // Class.forName with one argument loads through the class loader of ViewRegistry, so
            // custom view classes must be visible to that loader.
            viewClasses[k] = Class.forName(viewClassNames[k]);
            // A class that is neither a FeedableView nor a LinkableView throws
            // IllegalArgumentException here, before either registry sees it.
            ViewRegistryUtil.validateViewClass(viewClasses[k]);
         } catch (ClassNotFoundException cfe) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                  "E_INVALID_VIEW_CLASSNAME", new Object[] { viewClassNames[k] }), cfe);
         }
         // Every class is offered to both the data registry and the feed registry.
         DataViewRegistry.INSTANCE.addCustomClassViews(controllerClazz, viewClasses[k]);
         FeedViewRegistry.INSTANCE.addCustomClassViews(controllerClazz, viewClasses[k]);
      }
   }


   /**
    * Add default views for a controller class, including its query type mappings.
    * 
    * @param controllerClazz a controller class
    */
   public void addDefaultClassViews(final Class controllerClazz) {
      DataViewRegistry.INSTANCE.addDefaultViews(controllerClazz);
      FeedViewRegistry.INSTANCE.addDefaultViews(controllerClazz);
      // This must run after the data views are added: the query mapping takes its view from
      // DataViewRegistry's default data views and throws if none are registered.
      QueryTypeToViewRegistry.INSTANCE.addQueryToViewMapping(controllerClazz);
   }

   
   /**
    * Return a data view class for a handler method and a model class.
    * 
    * @param method a controller handler method
    * @param controllerClass the class containing the given method
    * @param modelType the model class
    * 
    * @return the {@link LinkableView} class for the given modelType
    */
   public Class getDataViewClass(Method method, Class controllerClass, Class modelType )  {
       return DataViewRegistry.INSTANCE.getDataViewClass(method, controllerClass, modelType);
   }

   
   
   
   public Class<? extends FeedableView> getFeedViewClass(Method method, Class controllerClazz)  {
      return FeedViewRegistry.INSTANCE.getFeedViewClass(method, controllerClazz);
   }


   /**
    * Get a view that answers the query request. The reason it takes a list of strings is that the
    * itemType of a query result item could be a complex string like: itemUri| aliasname | supertype.
    * 
    * @param suggestedTypes suggested types, or an array mixed with alias, uri and supertypes.
    * @return the view for the first suggested type that has one, or null
    */
   public Class<? extends LinkableView> getQueraybleViews(final List<String> suggestedTypes) {
      return QueryTypeToViewRegistry.INSTANCE.getQueraybleViews(suggestedTypes);
   }
   
   public Class getEntryableViewClass(Class<? extends FeedableView> feedViewClass,
         Class modelType) {
      return FeedViewToEntryViewRegistry.INSTANCE.getEntryableViewClass(feedViewClass,
            modelType);
   }

   public Class<? extends AtomFeed> getFeedType(Class<? extends FeedableView> feedViewClazz) {
       return FeedViewToModelRegistry.INSTANCE.getFeedType(feedViewClazz);
   }
   
   public Class<? extends AtomEntry> getEntryType( Class<? extends EntryableView> entryViewClazz) {
       return EntryViewToModelRegistry.INSTANCE.getEntryType(entryViewClazz);
    }
   
   /**
    * Get custom views defined for the given controller class.
    * 
    * @param controllerClazz
    * @return the custom views, including data views and feed view if existing.     
    */
   public Collection<Class> listCustomViews(Class controllerClazz) {
      List<Class> result = new ArrayList<Class>();
      // The feed view, if any, comes first in the returned list, followed by the data views.
      Class feedView = FeedViewRegistry.INSTANCE.getCustomFeedView(controllerClazz);
      if(feedView != null) {
        result.add(feedView); 
      }
  
      Collection<Class<? extends LinkableView>> dataViews =
            DataViewRegistry.INSTANCE.listCustomDataViews( controllerClazz);
      result.addAll(dataViews);
      
      return result;
      

   }
   
   /**
    * Get the default views defined for the given controller class.
    * 
    * @param controllerClazz
    * @return the default views including the data views and feed view if existing.
    */
   public Collection<Class> listDefaultViews(Class controllerClazz) {
      List<Class> result = new ArrayList<Class>();
      // Same ordering as listCustomViews: the feed view first, then the default data views.
      Class feedView = FeedViewRegistry.INSTANCE.getDefaultFeedView(controllerClazz);
      if(feedView != null) {
        result.add(feedView); 
      }
  
      Collection<Class<? extends LinkableView>> dataViews = DataViewRegistry.INSTANCE.listDefaultDataViews(controllerClazz);
      result.addAll(dataViews);
      
      return result;
   }
   
   
   
   /**
    * Get a map of views, including both the data views and feed views for the controller methods.
    * 
    * @return map where a key is controller method and the value is the collection of views of that method.
    */
   public Map<Method, Collection<Class>> listMethodViews(final Class controllerClazz) {
      // Methods with only a feed view get a new list. For methods that also have data views, the
      // feed view is appended after them.
      Map<Method, Collection<Class>> result = new HashMap<Method, Collection<Class>>();
      result.putAll(DataViewRegistry.INSTANCE.listMethodViews(controllerClazz));
      Map<Method, Class> methodFeedViews = FeedViewRegistry.INSTANCE.getMethodViews(controllerClazz);
      for (Map.Entry<Method, Class> entry : methodFeedViews.entrySet()) {
         ViewRegistryUtil.createNewCollectionIfNull(result, entry.getKey());
         result.get(entry.getKey()).add(methodFeedViews.get(entry.getKey()));
      }
      
      return result;
   }
   
   /**
    * @return an unmodifiable map of query types to views
    */
   public Map<String, Class<? extends LinkableView>> listQueraybleViews() {
      return QueryTypeToViewRegistry.INSTANCE.listQueraybleViews();
   }

   /**
    * Reset custom views.
    */
   public synchronized void resetCustomViews() {
      LogHelper.debugWithCode(LOGGER, "L_CLEAR_CUSTOM_VIEW_REGISTRY");
      // These three calls read the custom view lists, so they must stay ahead of the
      // DataViewRegistry and FeedViewRegistry resets below.
      FeedViewToModelRegistry.INSTANCE.clear(FeedViewRegistry.INSTANCE.listCustomViews());
      FeedViewToEntryViewRegistry.INSTANCE.clear(FeedViewRegistry.INSTANCE.listCustomViews());
      EntryViewToModelRegistry.INSTANCE.clear( DataViewRegistry.INSTANCE.listCustomViews() );
      DataViewRegistry.INSTANCE.resetCustomViews();
      FeedViewRegistry.INSTANCE.resetCustomViews();
   }
   
   /**
    * Wipes every registry, including the query type mappings that resetCustomViews and
    * removeControllerViews leave in place.
    */
   public synchronized void clear() {
      DataViewRegistry.INSTANCE.clear();
      EntryViewToModelRegistry.INSTANCE.clear();
      FeedViewRegistry.INSTANCE.clear();
      FeedViewToEntryViewRegistry.INSTANCE.clear();
      FeedViewToModelRegistry.INSTANCE.clear();
      QueryTypeToViewRegistry.INSTANCE.clear();
   }
   
   /**
    * Remove all the views within a controller class
    * 
    * @param controllerClazz
    */
   public synchronized void removeControllerViews(final Class controllerClazz) {
      // Only the data and feed registries are updated; query type mappings and view-to-model
      // mappings stay.
      DataViewRegistry.INSTANCE.removeViews(controllerClazz);
      FeedViewRegistry.INSTANCE.removeViews(controllerClazz);
   }
   

}
