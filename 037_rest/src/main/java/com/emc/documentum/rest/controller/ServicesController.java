/*
 * Serves GET /services, the home document, as JSON or XML. Both handlers build the same
 * HomeDocument through homeDocument() and differ only in the final conversion. Entries are added
 * in a fixed order: repositories, then product-info if its resource is active, then custom root
 * resources from RootServiceRegistry whose href is active. For the repositories and product-info
 * entries, the allowed HTTP method names come from ResourceControllerManager, and the media types
 * are read by reflection from @RequestMapping annotations on the resolved controller class.
 */
package com.emc.documentum.rest.controller;

import com.emc.documentum.rest.condition.FormatCondition;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.http.BaseUriFactory;
import com.emc.documentum.rest.http.ManagedMediaTypes;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.HomeDocJSON;
import com.emc.documentum.rest.model.HomeDocXML;
import com.emc.documentum.rest.model.HomeDocument;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.RootServiceRegistry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("home-document")
@RequestMapping("/services")
public class ServicesController extends AbstractController {

   private static final Log LOGGER = LogFactory.getLog(ServicesController.class);

   /**
    * Resource names used to look up controllers and to build hrefs.
    */
   private static final String REPOSITORIES_RESOURCE = "repositories";
   private static final String PRODUCT_INFO_RESOURCE = "product-info";

   @FormatCondition(value = {ManagedMediaTypes.JSON, ManagedMediaTypes.DEFAULT})
   @RequestMapping(method=RequestMethod.GET, produces={"application/home+json", "application/json"})
   @ResponseBody
   public HomeDocJSON getJSON(@RequestUri UriInfo uriInfo) {
      HomeDocument homeDocument = homeDocument(uriInfo);

      return HomeDocJSON.valueOfHomeDocument(homeDocument);
   }

   @FormatCondition(value = {ManagedMediaTypes.XML, ManagedMediaTypes.DEFAULT})
   @RequestMapping(method=RequestMethod.GET, produces={"application/home+xml", "application/xml"})
   @ResponseBody
   public HomeDocXML getXML(@RequestUri UriInfo uriInfo) {
      HomeDocument homeDocument = homeDocument(uriInfo);

      return HomeDocXML.valueOfHomeDocument(homeDocument);
   }

   /**
    * The repositories controller must resolve to a class, since it is reflected on directly. The
    * method and media-type sets are HashSets, so the order of the lists built from them is not
    * fixed.
    */
   private HomeDocument homeDocument(UriInfo uriInfo) {
      //repositories
      Class<?> repositoriesController = ResourceControllerManager.INSTANCE.getResourceController(REPOSITORIES_RESOURCE);

      Set<String> allowedMethods = getAllowedMethodNames(repositoriesController);
      Set<String> supportedMediaTypes = getResourceControllerProducibleMediaTypes(repositoriesController);

      HomeDocument homeDocument = new HomeDocument(Arrays.asList(
            new HomeDocument.Resource(CoreLinkRelation.REPOSITORIES.rel(),
            ResourceUriBuilder.onResource(REPOSITORIES_RESOURCE).uriInfo(uriInfo).build(),
            false, new ArrayList<String>(allowedMethods), new ArrayList<String>(supportedMediaTypes))));

      //product info
      addProductInfoResource(homeDocument, uriInfo);

      // custom root resource links
      addCustomRootResources(homeDocument);

      return homeDocument;
   }

   private void addProductInfoResource(HomeDocument homeDocument, UriInfo uriInfo) {
      if (productInfoResourceIsActive()) {
         //product info
         String resourceName = PRODUCT_INFO_RESOURCE;
         // The controller is looked up under the override name when one exists. The href below is
         // still built from the plain "product-info" name.
         if (ResourceControllerManager.INSTANCE.resourceIsOverridden(PRODUCT_INFO_RESOURCE)) {
            resourceName = ResourceControllerManager.INSTANCE.getOverrideResourceName(resourceName);
         }

         Class<?> productInfoController = ResourceControllerManager.INSTANCE.getResourceController(resourceName);

         Set<String> allowedMethods = getAllowedMethodNames(productInfoController);
         Set<String> supportedMediaTypes = getResourceControllerProducibleMediaTypes(productInfoController);

         // Uses the ABOUT link relation rather than a core relation.
         HomeDocument.Resource productInfoResource = new HomeDocument.Resource(LinkRelation.ABOUT.rel(),
               ResourceUriBuilder.onResource(PRODUCT_INFO_RESOURCE).uriInfo(uriInfo).build(),
               false, new ArrayList<String>(allowedMethods), new ArrayList<String>(supportedMediaTypes));
         homeDocument.getResources().add(productInfoResource);
      } else {
         // An inactive product-info resource is left out of the document, and this is only logged
         // at debug level.
         LogHelper.debugWithCode(LOGGER, "L_NULL_PRESENTATION_OF_PRODUCT_INFO_RESOURCE_IN_HOME_DOCUMENT");
      }
   }

   /**
    * Collects the union of class-level produces and the produces of every public method, including
    * inherited ones. Duplicates collapse; for example, a class with no class-level produces and
    * two methods producing {home+json, json} and {home+xml, xml} yields four types. The result is
    * empty if no mapping declares any.
    */
   private Set<String> getResourceControllerProducibleMediaTypes(Class<?> controllerClazz) {
      RequestMapping mapping = controllerClazz.getAnnotation(RequestMapping.class);
      Set<String> mediaTypes = new HashSet<String>();
      if (mapping != null) {
         mediaTypes.addAll(Arrays.asList(mapping.produces()));
      }
      for (Method method : controllerClazz.getMethods()) {
         mapping = method.getAnnotation(RequestMapping.class);
         if (mapping != null) {
            mediaTypes.addAll(Arrays.asList(mapping.produces()));
         }
      }
      return mediaTypes;
   }


   /**
    * Converts each RequestMethod to its enum name, for example GET becomes "GET".
    */
   private Set<String> getAllowedMethodNames(Class<?> controllerClazz) {
      Set<RequestMethod> allowedMethods = ResourceControllerManager.INSTANCE.getResourceMethods(controllerClazz);
      Set<String> methodNames = new HashSet<String>(allowedMethods.size());
      for (RequestMethod method : allowedMethods) {
         methodNames.add(method.name());
      }

      return methodNames;
   }

   /**
    * Resolves the override name the same way addProductInfoResource does; the two must stay in
    * step, or the activity check and the controller lookup would refer to different resources.
    */
   private boolean productInfoResourceIsActive() {
      String resourceName = PRODUCT_INFO_RESOURCE;
      if (ResourceControllerManager.INSTANCE.resourceIsOverridden(PRODUCT_INFO_RESOURCE)) {
         resourceName = ResourceControllerManager.INSTANCE.getOverrideResourceName(resourceName);
      }

      return ResourceControllerManager.INSTANCE.isActive(resourceName);
   }

   private void addCustomRootResources(HomeDocument homeDocument) {
      List<HomeDocument.Resource> customRootResources = RootServiceRegistry.INSTANCE.buildRootResources();
      for (HomeDocument.Resource res : customRootResources) {
         // Only entries whose href is an active URL are added; the others are dropped and their
         // rel is logged at debug level.
         if (BaseUriFactory.isActiveUrl(res.getHref())) {
            homeDocument.getResources().add(res);
         } else {
            LogHelper.debugWithCode(LOGGER, "L_NULL_PRESENTATION_OF_DISABLED_LINK_RESOURCE_IN_HOME_DOCUMENT",
                  res.getRel());
         }
      }
   }
}
