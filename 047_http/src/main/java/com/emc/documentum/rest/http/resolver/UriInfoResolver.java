/*
 * Supplies a UriInfo to parameters marked with RequestUri. A BaseUriInfo stored earlier under the
 * request attribute "_emc_dctm_base_uri_info" is used when present; otherwise one is built from
 * the request through ForwardedUri. The handler method being invoked is then recorded on the
 * result.
 */
package com.emc.documentum.rest.http.resolver;

import com.emc.documentum.rest.http.BaseUriInfo;
import com.emc.documentum.rest.http.ForwardedUri;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * <p>
 * Resolve and initialize the parameter object uriInfo. Resolve request URI and Initialize class BaseUriInfo objects.
 * </p>
 *
 */
public final class UriInfoResolver implements HandlerMethodArgumentResolver {

  public UriInfoResolver() {
  }

  public boolean supportsParameter(MethodParameter parameter) {
    return parameter.hasParameterAnnotation(RequestUri.class);
  }

  public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
    UriInfo uriInfo = null;
	HttpServletRequest req = webRequest.getNativeRequest(HttpServletRequest.class);
	// When set, the attribute must hold a BaseUriInfo, because the cast fails on any other type.
	BaseUriInfo baseUriInfo = (BaseUriInfo)req.getAttribute("_emc_dctm_base_uri_info");
	if (baseUriInfo == null) {
		uriInfo = new UriInfo(new ForwardedUri(req));
	} else {
		uriInfo = new UriInfo(baseUriInfo);
	}
	  
    // getMethod() is null when the parameter belongs to a constructor.
    uriInfo.setHandlerMethod(parameter.getMethod());

    return uriInfo;
  }
}
