/*
 * Builds the value for parameters marked with TypedParam by handing the request parameters to an
 * AnnotatedParameterResolver. That resolver instantiates the parameter type, or takes the bean
 * named by beanId from the application context, and fills its annotated fields. Before that, a
 * non-empty "filter" parameter is replaced by its UTF-8 form obtained from UriHelper. After
 * resolution, each registered PostParameterResolveHandler whose canHandle accepts the parameter
 * type receives the result, in list order.
 */
package com.emc.documentum.rest.http.resolver;

import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.handler.PostParameterResolveHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.MethodParameter;
import org.springframework.core.convert.converter.Converter;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

public final class TypedParameterResolver implements HandlerMethodArgumentResolver, ApplicationContextAware {

  /**
   * The method argument resolver associated with current parameter resolver. {@code TypedParam} fields will be resolved
   * using this resolver.
   */
  private AnnotatedParameterResolver annotatedParamResolver;

  /**
   * The handlers which handle (after the parameter resolve process) parameters with registered handlers.
   */
  private List<PostParameterResolveHandler> postParameterResolveHandlers;

  /**
   * Uses an empty converter list and no post-resolve handlers.
   */
  public TypedParameterResolver() {
    this(Collections.<Converter<String, ?>> emptyList());
  }

  public TypedParameterResolver(List<Converter<String, ?>> converters) {
    annotatedParamResolver = new AnnotatedParameterResolver(converters);
    // A null handler list makes resolveArgument skip the post-resolve step.
    postParameterResolveHandlers = null;
  }

  public TypedParameterResolver(List<Converter<String, ?>> converters, List<PostParameterResolveHandler> handlers) {
    annotatedParamResolver = new AnnotatedParameterResolver(converters);
    postParameterResolveHandlers = handlers;
  }

  /**
   * Forwarded so the inner resolver can look up beans by the beanId of TypedParam; without a
   * context, instances are always created by reflection.
   */
  public void setApplicationContext(ApplicationContext applicationContext) {
    annotatedParamResolver.setApplicationContext(applicationContext);
  }

  public boolean supportsParameter(MethodParameter parameter) {
    return parameter.hasParameterAnnotation(TypedParam.class);
  }

  public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
    TypedParam annotation = parameter.getParameterAnnotation(TypedParam.class);
    Class<?> targetClass = parameter.getParameterType();
    Map<String, String[]> parameterMap = webRequest.getParameterMap();
    String[] oldFilter = parameterMap.get("filter");
    // The UTF-8 lookup is attempted only when the raw first filter value is non-empty.
    if (oldFilter != null && oldFilter.length > 0 && !StringUtils.isEmpty(oldFilter[0])) {
      // make sure a utf8 filter always has the overriding power.
      String filterValue = UriHelper.getUTF8Parameter(webRequest, "filter");
      if (!StringUtils.isEmpty(filterValue)) {
        // The request's map is copied rather than changed; the copy keeps all other parameters and
        // replaces every filter value with the single decoded one.
        parameterMap = new HashMap<String, String[]>(parameterMap);
        parameterMap.put("filter", new String[]{filterValue});
      }
    }
    // annotation.value() supplies the DefaultValue entries applied to annotated fields absent from
    // the map.
    Object result = annotatedParamResolver.resolve(targetClass, parameterMap, annotation.value(), annotation.beanId());
    if (postParameterResolveHandlers != null && result != null) {
      postResolveHandlers(targetClass, result, parameter);
    }
    return result;
  }

  private void postResolveHandlers(Class<?> targetClass, Object object, MethodParameter parameter) {
    for (PostParameterResolveHandler handler : postParameterResolveHandlers) {
      if (handler.canHandle(targetClass)) {
        handler.handle(object, parameter);
      }
    }
  }
}
