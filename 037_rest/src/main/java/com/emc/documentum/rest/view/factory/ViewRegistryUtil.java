package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.google.common.collect.Table;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.core.annotation.AnnotationUtils;

/**
 * Static helpers for reading view binding annotations and for checking registrations for
 * conflicts.
 */
public class ViewRegistryUtil {
   /** cannot be instantiated */
   private ViewRegistryUtil() {
   };

   /**
    * A binding counts only when value() lists at least one view.
    */
   public static boolean boundWithViews(ResourceViewBinding binding) {
      return binding != null && binding.value() != null && binding.value().length > 0;
   }

   public static boolean boundWithViews(FeedViewBinding binding) {
      return binding != null && binding.value() != null && binding.value().length > 0;
   }

   /**
    * Get the binding model for a {@link LinkableView}
    * 
    * @param dataViewClazz a {@link LinkableView} class to be defined
    * @return {@link DataViewBinding#modelType()}
    */
   public static Class<? extends Linkable> getBindingModel(
            final Class<? extends LinkableView> dataViewClazz) {
      // Spring's findAnnotation also searches superclasses and interfaces, so a view inherits its
      // parent's DataViewBinding.
      DataViewBinding dataViewBinding =
               AnnotationUtils.findAnnotation(dataViewClazz, DataViewBinding.class);
      // Throws IllegalArgumentException when no DataViewBinding is found, instead of failing on
      // the dereference below.
      validateBindingAnnotation(dataViewClazz, dataViewBinding);
      return dataViewBinding.modelType();
   }

   public static Class<? extends AtomEntry> getBindingEntryModel(
            final Class<? extends EntryableView> entryViewClazz) {
      DataViewBinding dataViewBinding =
               AnnotationUtils.findAnnotation(entryViewClazz, DataViewBinding.class);
      validateBindingAnnotation(entryViewClazz, dataViewBinding);
      return dataViewBinding.entryType();
   }

   /**
    * Get the binding model for a {@link FeedableView}
    * 
    * @param feedViewClazz a {@link FeedableView} class to be defined.
    * @return {@link FeedViewBinding#feedType()}
    */
   public static Class<? extends AtomFeed> getBindingFeedModel(
            final Class<? extends FeedableView> feedViewClazz) {
      FeedViewBinding feedViewBinding =
               AnnotationUtils.findAnnotation(feedViewClazz, FeedViewBinding.class);
      validateBindingAnnotation(feedViewClazz, feedViewBinding);
      return feedViewBinding.feedType();
   }

   public static String[] getBindingQueryTypes(final Class controllerClazz) {
      ResourceViewBinding binding = AnnotationUtils.findAnnotation(controllerClazz, ResourceViewBinding.class);
      // Query types are ignored unless the binding also lists views. For example, a binding with
      // queryTypes set but an empty value() gives an empty array, and no mapping is registered.
      return boundWithViews(binding) ? binding.queryTypes() : new String[0];
   }
   

   /**
    * Get a controller method's view definition.
    * 
    * @param method a controller method
    * @return the view definition of the method or an empty array if not found
    */
   public static Class[] getBindingViews(Method method) {
      // For a method, findAnnotation also looks at the methods it overrides or implements, so an
      // overriding handler keeps the inherited binding.
      ResourceViewBinding binding =
                AnnotationUtils.findAnnotation(method, ResourceViewBinding.class);
      return boundWithViews(binding) ? binding.value() : new Class[0];
   }

   /**
    * Get a controller class's view definition.
    * 
    * @param controllerClazz a controller class
    * @return the view definition of the class or an empty array if not found
    */
   public static Class[] getBindingViews(Class controllerClazz) {
      ResourceViewBinding binding =
                AnnotationUtils.findAnnotation(controllerClazz, ResourceViewBinding.class);
      return boundWithViews(binding) ? binding.value() : new Class[0];
   }

   /**
    * Get a feed view's default entry view class.
    * 
    * @param feedViewClazz
    * @return the default entry view classes of the feed view
    */
   public static Class[] getBindingEntryViews(Class<? extends FeedableView> feedViewClazz) {
      FeedViewBinding binding =
                AnnotationUtils.findAnnotation(feedViewClazz, FeedViewBinding.class);
      return boundWithViews(binding) ? binding.value() : new Class[0];
   }

   public static boolean isLinkableView(final Class viewClazz) {
      return LinkableView.class.isAssignableFrom(viewClazz);
   }

   /**
    * @param viewClazz
    * @return true if the viewClazz implements {@link FeedableView}
    */
   public static boolean isFeedableView(final Class viewClazz) {
      return FeedableView.class.isAssignableFrom(viewClazz);
   }

   /**
    * Only when no conflict will return. The conflict means the same primary key and model class
    * already point to a different view. It throws {@link IllegalArgumentException}.
    * 
    * @param primaryKey
    * @param modelClazz
    * @param viewClazz
    * @param table
    * @param errorCode
    */
   public static <K, R> void checkConflict(final K primaryKey,
            final Class modelClazz, final R viewClazz,
            final Table<K, Class, R> table, final String errorCode) {
      // Registering the same view again for the same key and model passes; only a different
      // existing view is a conflict. The message arguments are key, model class, new view,
      // existing view.
      if (table.contains(primaryKey, modelClazz) && !table.get(primaryKey, modelClazz).equals(viewClazz)) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get(errorCode, new Object[] {
                  primaryKey, modelClazz, viewClazz, table.get(primaryKey, modelClazz) }));
      }
   }
   
   /**
    * Only when no conflict will return. The conflict means the same primary key, such as
    * {@link Class} or {@link Method}, already points to a different view.
    * It throws {@link IllegalArgumentException}.
    * 
    * 
    * @param primaryKey
    * @param viewClazz
    * @param map
    * @param errorCode
    */
   public static <K, R> void checkConflict(final K primaryKey, final R viewClazz,
         final Map<K, R> map, final String errorCode) {
      // Same rule without a model class. The message arguments are key, new view, existing view.
      if (map.containsKey(primaryKey) && !map.get(primaryKey).equals(viewClazz)) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get(errorCode,
               new Object[] {primaryKey, viewClazz, map.get(primaryKey) }));
      }
   }

   public static void createNewCollectionIfNull(Map<Method, Collection<Class>> result, Method method) {
      // An existing collection is kept, so views already collected for the method are not lost.
      if(!result.containsKey(method)) {
         List<Class> values = new ArrayList<Class>();
         result.put(method, values);
      }
   }

   /**
    * If the view is a feedableView or linkableView, return; Otherwise, an IllegalArgumentException is thrown.
    * 
    * @param view
    */
   public static void validateViewClass(Class view) {
      // Only assignability is checked, so an interface or an abstract class passes as well as a
      // concrete view.
      if(!isFeedableView(view) && !isLinkableView(view)) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
               "E_INVALID_VIEW_DEFINITION", new Object[] {view }));
      }
      
   }

   /**
    * Both overloads throw IllegalArgumentException when the annotation is absent; the annotation
    * parameter type selects which overload is used.
    */
   private static void validateBindingAnnotation(final Class<? extends LinkableView> dataViewClazz,
            final DataViewBinding dataViewBinding) {
      if (dataViewBinding == null) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                  "E_MISSING_ANNOTATION_FOR_DATA_VIEW_DEFINITION", new Object[] { dataViewClazz,
                           DataViewBinding.class }));
      }
   }

   private static void validateBindingAnnotation(final Class<? extends FeedableView> feedViewClazz,
            final FeedViewBinding feedViewBinding) {
      if (feedViewBinding == null) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                  "E_MISSING_ANNOTATION_FOR_FEED_VIEW_DEFINITION", new Object[] { feedViewClazz,
                           FeedViewBinding.class }));
      }

   }

}
