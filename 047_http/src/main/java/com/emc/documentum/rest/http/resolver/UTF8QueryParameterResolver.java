/*
 * Resolves parameters marked with UTF8QueryParam as single request parameter values, re-reading
 * any non-empty value through UriHelper's UTF-8 lookup. An empty or absent value falls back to the
 * annotation's defaultValue. If that is also empty, a required parameter raises
 * MissingServletRequestParameterException naming the parameter and its type. It reuses the
 * named-value flow of RequestParamMethodArgumentResolver, feeding it the name, required flag and
 * default from the annotation.
 */
package com.emc.documentum.rest.http.resolver;

import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.annotation.UTF8QueryParam;

import javax.servlet.ServletException;

import org.springframework.core.MethodParameter;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.annotation.RequestParamMethodArgumentResolver;

public final class UTF8QueryParameterResolver extends RequestParamMethodArgumentResolver {

  public UTF8QueryParameterResolver() {
    // No bean factory is given and useDefaultResolution is off; supportsParameter below decides
    // which parameters are handled.
    super(null, false);
  }

  public boolean supportsParameter(MethodParameter parameter) {
    return parameter.hasParameterAnnotation(UTF8QueryParam.class);
  }

  protected Object resolveName(String name, MethodParameter parameter, NativeWebRequest webRequest)
          throws Exception {

    String value = webRequest.getParameter(name);

    if (!StringUtils.isEmpty(value)) {
      value = UriHelper.getUTF8Parameter(webRequest, name);
    }
    if (StringUtils.isEmpty(value)) {
      UTF8QueryParam param = parameter.getParameterAnnotation(UTF8QueryParam.class);
      value = param.defaultValue();
      // Example: with defaultValue "" and required true, a missing parameter throws; with required
      // false, "" is returned.
      if (StringUtils.isEmpty(value) && param.required()) {
        handleMissingValue(name, parameter);
      }
    }
    return value;
  }

  protected NamedValueInfo createNamedValueInfo(MethodParameter parameter) {
    UTF8QueryParam annotation = parameter.getParameterAnnotation(UTF8QueryParam.class);
    return new RequestParamNamedValueInfo(annotation);
  }

  protected void handleMissingValue(String name, MethodParameter parameter) throws ServletException {
    throw new MissingServletRequestParameterException(name, parameter.getNestedParameterType().getSimpleName());
  }

  private static class RequestParamNamedValueInfo extends NamedValueInfo {

    private RequestParamNamedValueInfo(UTF8QueryParam annotation) {
      super(annotation.value(), annotation.required(), annotation.defaultValue());
    }
  }
}
