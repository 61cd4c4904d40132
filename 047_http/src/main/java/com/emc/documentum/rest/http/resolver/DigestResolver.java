/*
 * Supplies the value for parameters marked with Digest from conditional request headers, through
 * ConditionalRequestUtil. GET requests read If-None-Match, and every other method reads If-Match.
 * A missing header yields null, and a wildcard yields "*" unchanged. Otherwise the object digest
 * part of the header is returned. On GET, null is returned instead when the query digest in the
 * header differs from one computed over the current request parameters.
 */
package com.emc.documentum.rest.http.resolver;

import com.emc.documentum.rest.http.annotation.Digest;
import com.emc.documentum.rest.utils.ConditionalRequestUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

public class DigestResolver implements HandlerMethodArgumentResolver {

    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.hasParameterAnnotation(Digest.class);
    }

    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        String method = request.getMethod();
        // Every method other than GET, including HEAD, takes the If-Match path.
        if (HttpMethod.GET.matches(method)) {
            return resolveDigestForGet(request);
        } else {
            return resolveDigestExpectGet(request);
        }
    }

    private Object resolveDigestForGet(HttpServletRequest request) {
        String ifNoneMatch = ConditionalRequestUtil.getIfNoneMatch(request);
        if (ifNoneMatch == null || "*".equals(ifNoneMatch)) {
            return ifNoneMatch;
        }

        String queryDigest = ConditionalRequestUtil.getQueryDigestFromIfNoneMatch(ifNoneMatch);
        // Recomputed from the current parameter map, so a digest issued for a different query no
        // longer matches.
        String currentQueryDigest = ConditionalRequestUtil.calculateQueryDigest(request.getParameterMap());
        if (!currentQueryDigest.equals(queryDigest)) {
            // the query digest differs, so no object digest is resolved
            return null;
        }

        return ConditionalRequestUtil.getObjDigestFromIfNoneMatch(ifNoneMatch);
    }

    private Object resolveDigestExpectGet(HttpServletRequest request) {
        String ifMatch = ConditionalRequestUtil.getIfMatch(request);
        if (ifMatch == null || "*".equals(ifMatch)) {
            return ifMatch;
        }

        return ConditionalRequestUtil.getObjDigestFromIfMatch(ifMatch);
    }
}
