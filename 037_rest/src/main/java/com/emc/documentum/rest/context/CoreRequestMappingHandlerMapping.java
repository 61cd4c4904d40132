/*
 * Adapts Spring's request mapping to the managed media type and to look-up path mapping. At
 * startup, createRequestMappingInfo rebuilds each mapping with consumes and produces lists
 * filtered for the managed format and, when the switch is on, records the mapping's URL patterns
 * in lookUpPathMap. registerHandlerMethod then drops methods whose FormatCondition excludes the
 * managed type and reports the HTTP methods of each kept method to ResourceControllerManager. Per
 * request, lookupHandlerMethod matches against the dictionary's form of the path, and handleMatch
 * restores the original path through a request attribute. The switch is read from
 * MvcResourceConfig on every call.
 */
package com.emc.documentum.rest.context;

import com.emc.documentum.rest.condition.FormatCondition;
import com.emc.documentum.rest.config.MvcResourceConfig;
import com.emc.documentum.rest.http.ManagedMediaTypeRegistry;
import com.emc.documentum.rest.http.ManagedMediaTypes;
import com.emc.documentum.rest.http.MediaTypeHelper;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.LookUpPathDict;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.condition.ConsumesRequestCondition;
import org.springframework.web.servlet.mvc.condition.ProducesRequestCondition;
import org.springframework.web.servlet.mvc.condition.RequestCondition;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Request mapping that filters handler methods and media types by the managed media type, and optionally maps
 * look-up paths through a look-up path dictionary.
 */
public class CoreRequestMappingHandlerMapping extends RequestMappingHandlerMapping{
  private static final Log LOGGER = LogFactory.getLog(CoreRequestMappingHandlerMapping.class);
  /**
   * Request attribute that carries the original look-up path from lookupHandlerMethod to
   * handleMatch within one request.
   */
  private static final String REAL_LOOK_UP_PATH = "__rest_real_look_up_path__";

  /**
   * Filled while mappings are created at startup and read on each request lookup.
   */
  private final LookUpPathDict lookUpPathMap = new LookUpPathDict();

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping#registerHandlerMethod(java.lang
   * .Object, java.lang.reflect.Method, org.springframework.web.servlet.mvc.method.RequestMappingInfo)
   */
  @Override
  protected void registerHandlerMethod(Object handler, Method method, RequestMappingInfo mapping){
    // Skipped methods are never registered, so this mapping has no handler for requests they would
    // have served.
    boolean mediaTypeSupported = validateManagedMediaType(method);

    if(!mediaTypeSupported){
      LogHelper.debugWithCode(LOGGER,
                              "L_METHOD_INCOMPATIBLE_WITH_MANAGED_MEDIA_TYPE",
                              method.getName(),
                              ManagedMediaTypeRegistry.INSTANCE.managed());
      return;
    }

    super.registerHandlerMethod(handler, method, mapping);

    Class<?> declaringClass = method.getDeclaringClass();
    // This set is empty when the mapping names no HTTP method.
    Set<RequestMethod> methods = mapping.getMethodsCondition().getMethods();
    ResourceControllerManager.INSTANCE.setResourceMethods(declaringClass, methods);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping#createRequestMappingInfo(org
   * .springframework.web.bind.annotation.RequestMapping, org.springframework.web.servlet.mvc.condition.RequestCondition)
   */
  @Override
  protected RequestMappingInfo createRequestMappingInfo(RequestMapping annotation,
                                                        RequestCondition<?> customCondition){
    // The lists are filtered before super builds the info. The filtered lists then replace the
    // consumes and produces conditions that super built from the raw annotation.
    String[] filteredConsumes = sortAndFilterMediaTypes(annotation.consumes());
    String[] filteredProduces = sortAndFilterMediaTypes(annotation.produces());

    RequestMappingInfo mappingInfo = super.createRequestMappingInfo(annotation, customCondition);

    if(MvcResourceConfig.INSTANCE.enableLookUpPathMapping()){
      // Registers the mapping's URL patterns so that request paths can later be translated by
      // lookUpPathMap.get.
      lookUpPathMap.set(mappingInfo.getPatternsCondition().getPatterns().toArray(new String[0]));
    }

    // Rebuilds the info, keeping patterns, methods, params and headers from super.
    // annotation.headers() is passed again so that Content-Type and Accept expressions declared as
    // headers still count as consume and produce conditions.
    return new RequestMappingInfo(annotation.name(),
                                  mappingInfo.getPatternsCondition(),
                                  mappingInfo.getMethodsCondition(),
                                  mappingInfo.getParamsCondition(),
                                  mappingInfo.getHeadersCondition(),
                                  new ConsumesRequestCondition(filteredConsumes,
                                                               annotation.headers()),
                                  new ProducesRequestCondition(filteredProduces,
                                                               annotation.headers(),
                                                               getContentNegotiationManager()),
                                  (RequestCondition<Object>) customCondition);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping#lookupHandlerMethod(java.lang
   * .String, javax.servlet.http.HttpServletRequest)
   */
  @Override
  protected HandlerMethod lookupHandlerMethod(String lookupPath, HttpServletRequest request)
    throws Exception{
    HandlerMethod method = null;

    if(MvcResourceConfig.INSTANCE.enableLookUpPathMapping()){
      // The path is saved before the super call because Spring calls handleMatch from inside it,
      // passing the translated path.
      request.setAttribute(REAL_LOOK_UP_PATH, lookupPath);
      // Matching runs against the dictionary's form of the path, not the path from the request.
      method = super.lookupHandlerMethod(lookUpPathMap.get(lookupPath), request);
    }
    else{
      method = super.lookupHandlerMethod(lookupPath, request);
    }

    return method;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping#handleMatch(org.springframework
   * .web.servlet.mvc.method.RequestMappingInfo, java.lang.String, javax.servlet.http.HttpServletRequest)
   */
  @Override
  protected void handleMatch(RequestMappingInfo info, String lookupPath, HttpServletRequest request){
    if(MvcResourceConfig.INSTANCE.enableLookUpPathMapping()){
      // Restores the untranslated path so that URI template variables and other match data come
      // from the real request path. The attribute is then removed so it does not outlive this
      // match.
      lookupPath = (String) request.getAttribute(REAL_LOOK_UP_PATH);
      request.removeAttribute(REAL_LOOK_UP_PATH);
    }

    super.handleMatch(info, lookupPath, request);
  }

  /**
   * Puts the media types compatible with the managed media type first, drops the conflicting ones and keeps the rest
   * after them.
   */
  private String[] sortAndFilterMediaTypes(String[] types){
    // An empty array gives Spring's condition no media types, which it treats as matching any
    // type. A filtered result can also end up empty, for example when every listed type conflicts.
    if(types == null || types.length == 0)
      return new String[0];

    // hit counts the compatible types already placed, so each new compatible type goes right after
    // them and they keep their declared order.
    int hit = 0;
    LinkedList<String> sorted = new LinkedList<String>();
    // Example: on an XML-only service, take X1 and X2 for which MediaTypeHelper.isXml holds, J for
    // which isJson holds, and P for which neither holds; input [J, X1, P, X2] gives [X1, X2, P].
    // When the service is neither JSON-only nor XML-only, every type is kept in order and no
    // string is parsed. Otherwise parseMediaType throws on a malformed type.
    for(String type: types){
      if(compatibleManagedMediaTypes(type))
        sorted.add(hit++, type);
      else if(!conflictManagedMediaTypes(type))
        sorted.addLast(type);
    }

    return sorted.toArray(new String[sorted.size()]);
  }

  private boolean compatibleManagedMediaTypes(String type){
    return compatibleManagedJsonMediaTypes(type) || compatibleManagedXmlMediaTypes(type);
  }

  private boolean compatibleManagedJsonMediaTypes(String type){
    return ManagedMediaTypeRegistry.INSTANCE.jsonOnly()
      && MediaTypeHelper.isJson(MediaType.parseMediaType(type));
  }

  private boolean compatibleManagedXmlMediaTypes(String type){
    return ManagedMediaTypeRegistry.INSTANCE.xmlOnly()
      && MediaTypeHelper.isXml(MediaType.parseMediaType(type));
  }

  private boolean conflictManagedMediaTypes(String type){
    return conflictManagedJsonMediaTypes(type) || conflictManagedXmlMediaTypes(type);
  }

  private boolean conflictManagedJsonMediaTypes(String type){
    return ManagedMediaTypeRegistry.INSTANCE.jsonOnly()
      && MediaTypeHelper.isXml(MediaType.parseMediaType(type));
  }

  private boolean conflictManagedXmlMediaTypes(String type){
    return ManagedMediaTypeRegistry.INSTANCE.xmlOnly()
      && MediaTypeHelper.isJson(MediaType.parseMediaType(type));
  }

  private boolean validateManagedMediaType(Method method){
    // A method without FormatCondition is supported in every format. A bare @FormatCondition holds
    // only ManagedMediaTypes.DEFAULT, so that method is supported only when DEFAULT is the managed
    // type.
    FormatCondition formatCondition = method.getAnnotation(FormatCondition.class);
    boolean supported = false;
    if(formatCondition != null){
      for(ManagedMediaTypes runtimeMediaType: formatCondition.value()){
        if(runtimeMediaType == ManagedMediaTypeRegistry.INSTANCE.managed()){
          supported = true;
          break;
        }
      }
    }
    else
      supported = true;

    return supported;
  }
}
