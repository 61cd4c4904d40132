/*
 * Turns controller results into view objects. Each entry point picks a view class from
 * ViewRegistry, using either the handler method, controller and runtime model class, or the feed
 * view's class, or a list of query types. It then builds the view through ReflectionHelper,
 * passing the data or page, the UriInfo, the repository name, returnLinks and the extra map as
 * constructor arguments, in that order. Entry views take their context from their feed view. Query
 * results are first copied into a PersistentObject of the model type that the chosen view binds.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.QueryResultItem;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.util.ReflectionHelper;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.List;
import java.util.Map;

import org.springframework.core.annotation.AnnotationUtils;

public enum ViewFactory {
   INSTANCE;

   public <T extends Linkable> LinkableView<T> instDataView(Class controllerClazz, T data,
         UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> others) {
      Class modelClazz = data.getClass();
      // The lookup uses the runtime class of the data, so a subclass of the model can map to a
      // different view than its parent class.
      Class viewClazz = ViewRegistry.INSTANCE.getDataViewClass(uriInfo.getHandlerMethod(), controllerClazz, modelClazz);
      if(viewClazz == null) {
         throw new RuntimeException(
                     MessageBundle.INSTANCE.get("E_DATA_VIEW_NOT_FOUND", new Object[] {
                           modelClazz.getName(),
                           uriInfo.getHandlerMethod().getName(),
                           controllerClazz.getName() }));
      }
      // The argument order here must match a constructor that the view class declares.
      return (LinkableView<T>) instView(controllerClazz, viewClazz, data, uriInfo, repositoryName, returnLinks, others);
   }

   public <T extends Linkable> FeedableView<T> instFeedView(Class controllerClazz, Page<T> page,
         UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> others) {
      // There is no null check here, so a missing feed view surfaces as the
      // IllegalArgumentException thrown by instView.
      Class<? extends FeedableView> feedViewClazz = ViewRegistry.INSTANCE.getFeedViewClass(uriInfo.getHandlerMethod(), controllerClazz);
      return (FeedableView<T>) instView(controllerClazz, feedViewClazz, page, uriInfo, repositoryName, returnLinks, others);
   }

   public <T extends Linkable> EntryableView<T> instEntryViewFromFeed(T data,
         FeedableView feedableView, Map<String, Object> others) {
      Class modelClazz = data.getClass();
      // The entry view depends on both the feed view's concrete class and the item's model class.
      Class viewClazz = ViewRegistry.INSTANCE.getEntryableViewClass(feedableView.getClass(), modelClazz);
      if(viewClazz == null) {
         throw new RuntimeException(
               MessageBundle.INSTANCE.get("E_ENTRY_VIEW_CLASS_NOT_FOUND_FOR_FEED", new Object[] {
                     feedableView, modelClazz, FeedViewBinding.class }));
      }
      // The UriInfo, repository name and returnLinks come from the feed view, so every entry
      // renders with its feed's settings.
      return (EntryableView<T>) instView(null, viewClazz, data, feedableView.getUriInfo(),
            feedableView.getRepositoryName(),
            feedableView.returnLinks(),
            others);
   }
   
   public static LinkableView instQueryableDataView(List<String> suggestTypes, QueryResultItem data,
         final UriInfo uriInfo, final String repositoryName, final Boolean returnLinks,
         final Map<String, Object> others) {
      // The first suggested type that has a view wins. For example, with [uri, alias, dm_folder]
      // where only dm_folder is registered, dm_folder's view is used. An empty list or no match
      // returns null, and callers must handle that.
      Class<? extends LinkableView> queryView = ViewRegistry.INSTANCE.getQueraybleViews(suggestTypes);
      if(queryView == null) {
         return null;
      }
      Class dataClass = AnnotationUtils.findAnnotation(queryView, DataViewBinding.class).modelType();
      PersistentObject normalizedData = normalizeObject(dataClass, data);
      return (LinkableView) instView(null, queryView, normalizedData, uriInfo, repositoryName, returnLinks, others);

   }

   /**
    * Copies the id, the type and each attribute into a new instance of targetType. It throws if
    * targetType does not extend PersistentObject.
    */
   private static PersistentObject normalizeObject(final Class targetType, final QueryResultItem data) {
      if(!PersistentObject.class.isAssignableFrom(targetType)) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
               "E_NORMALIZE_PERSISTENT_OBJECT_WRONG_TYPE", new Object[]{targetType}));
      }
      PersistentObject normalizedData = (PersistentObject) ReflectionHelper.INSTANCE.newInstance(targetType);
      normalizedData.setId(data.getId());
      normalizedData.setType(data.getType());
      for(Attribute attr : data.getAttributes()) {
         normalizedData.addAttribute(attr);
      }
     
      return normalizedData;
   }
   
   /**
    * A null view class is reported using the controller's resource name.
    */
   private static Object instView(Class controllerClass, Class viewClazz, Object... args) {
      if(viewClazz == null) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_NAME_NOT_MATCH",
               new Object[]{ResourceControllerManager.INSTANCE.getResourceName(controllerClass)}));
      }
      return ReflectionHelper.INSTANCE.newInstance(viewClazz, args);
   }
}
