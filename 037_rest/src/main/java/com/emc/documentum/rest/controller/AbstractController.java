/*
 * Base for controllers. It registers custom property editors on each request's data binder, wraps
 * model objects and pages in views from the shared ViewFactory, and rejects calls that target
 * disabled controllers. Both rendering paths copy the caller's map rather than changing it, and
 * add "controller_class" set to the runtime subclass. The single-object path also adds
 * "custom_links", taken from ResourceControllerManager for that subclass.
 */
package com.emc.documentum.rest.controller;

import com.emc.documentum.rest.config.MvcResourceConfig;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.validation.binding.CustomPropertyEditorRegistrar;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.factory.ViewFactory;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

public class AbstractController {

   /**
    * One registrar per controller instance, reused for every binder that initBinder receives.
    */
   private CustomPropertyEditorRegistrar editorRegistrar = new CustomPropertyEditorRegistrar();

   @InitBinder
   public void initBinder(WebDataBinder binder) {
      //register custom editors here.
      editorRegistrar.registerCustomEditors(binder);
   }

   /**
    * Builds the parameter map in two steps, first adding "controller_class" and then
    * "custom_links", so the view sees both keys. Returns the view's data(), which is of the same
    * type T as the input object.
    */
   protected <T extends Linkable> T getRenderedObject(String repositoryName, T object, boolean links, UriInfo uriInfo,
         Map<String, Object> others) {
      Map<String, Object> customParams = customParameters(others);
      return getDataView(repositoryName, object, links, uriInfo, customParams).data();
   }

   private <T extends Linkable> LinkableView<T> getDataView(String repositoryName, T object, boolean links, UriInfo uriInfo,
         Map<String, Object> others) {
      Map<String, Object> othersPlus = populateCustomLinks(others);
      return ViewFactory.INSTANCE.instDataView(getClass(), object, uriInfo, repositoryName, links, othersPlus);
   }

   /**
    * Unlike getRenderedObject, this path adds only "controller_class" and no "custom_links". The
    * inline flag is not used to build the view; it is passed only to feed().
    */
   protected <T extends Linkable> AtomFeed getRenderedPage(String repositoryName, Page<T> page, boolean links, boolean inline, UriInfo uriInfo,
                                                           Map<String, Object> others) {
      Map<String, Object> customParams = customParameters(others);
      FeedableView<T> pageView = ViewFactory.INSTANCE.instFeedView(getClass(), page, uriInfo, repositoryName, links, customParams);
      return pageView.feed(inline);
   }

   protected void validateTargetControllerAccessible(
         Class<? extends AbstractController> controllerClazz) {
      // Fails with HTTP 403 and code E_TARGET_RESOURCE_DISABLED, passing the target's resource
      // name as the message argument.
      if (isControllerDisallowed(controllerClazz)) {
         throw new RestClientErrorException("E_TARGET_RESOURCE_DISABLED",
               new Object[]{ResourceControllerManager.INSTANCE.getResourceName(controllerClazz)}, HttpStatus.FORBIDDEN, null);
      }
   }

   private boolean isControllerDisallowed(Class<? extends AbstractController> controllerClazz) {
      // Short-circuits: when validateOuterController() is false, every controller counts as
      // allowed and isActive is never consulted.
      return MvcResourceConfig.INSTANCE.validateOuterController()
            && !ResourceControllerManager.INSTANCE.isActive(controllerClazz);
   }

   private Map<String, Object> populateCustomLinks(Map<String, Object> others) {
      // A null map becomes empty. The copy keeps the caller's map unchanged, and an existing
      // "custom_links" entry is overwritten.
      Map<String, Object> othersPlus = Maps.newHashMap(others == null ? Maps.<String, Object>newHashMap() : others);
      othersPlus.put("custom_links", ResourceControllerManager.INSTANCE.getCustomLinkRelations(getClass()));
      return othersPlus;
   }

   private Map<String, Object> customParameters(Map<String, Object> others) {
      // Same null and copy rules as populateCustomLinks, and an existing "controller_class" value
      // is replaced.
      Map<String, Object> customParams = (others == null) ? Maps.<String, Object>newHashMap() : new HashMap<String, Object>(others);
      customParams.put("controller_class", getClass());
      return customParams;
   }
}
