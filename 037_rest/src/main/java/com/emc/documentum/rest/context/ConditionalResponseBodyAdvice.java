/*
 * Adds ETag headers to the response bodies of controllers marked with EnableConditionalRequest.
 * Spring calls supports per handler method to decide whether the advice applies, then
 * beforeBodyWrite per response. The body is unwrapped to a Digestible, and its digest is combined
 * with a digest of the request parameters to build the ETag. Only GET requests compare that tag
 * with If-None-Match. The body itself is always returned unchanged.
 */
package com.emc.documentum.rest.context;

import com.emc.documentum.rest.condition.EnableConditionalRequest;
import com.emc.documentum.rest.conditional.Digestible;
import com.emc.documentum.rest.utils.ConditionalRequestUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * Sets the ETag for GET, PUT and POST responses, and answers 304 Not Modified to matching conditional GETs.
 */
@ControllerAdvice(annotations = EnableConditionalRequest.class)
public class ConditionalResponseBodyAdvice implements ResponseBodyAdvice<Object> {

    @SuppressWarnings("rawtypes")
    @Override
    public boolean supports(MethodParameter methodParameter, Class converterType) {
        // The declared return type is checked, not the runtime value, so a method declared to
        // return Object is never advised even when it returns a Digestible.
        Class<?> returnedType = methodParameter.getMethod().getReturnType();

        return Digestible.class.isAssignableFrom(returnedType)
                || ResponseEntity.class.isAssignableFrom(returnedType);
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter methodParameter, MediaType mediaType,
            Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request,
            ServerHttpResponse response) {
        // With no body there is nothing to digest, and this also keeps null away from
        // convertToDigestible.
        if (body == null) {
            return body;
        }
        HttpMethod method = request.getMethod();

        // Methods other than GET, PUT and POST, such as DELETE, pass through with no ETag.
        if (HttpMethod.GET.equals(method)) {
            handleConditionalGet(body, request, response);
        } else if (HttpMethod.PUT.equals(method) || HttpMethod.POST.equals(
                method)) {
            postHandleConditionalUpdate(body, request, response);
        }

        return body;
    }

    private void handleConditionalGet(Object body, ServerHttpRequest request,
            ServerHttpResponse response) {

        Digestible digestible = convertToDigestible(body);

        if (digestible == null) {
            return;
        }

        String digest = digestible.calculatesDigest();
        // The cast assumes a servlet request; the raw parameter map is needed so the query
        // parameters become part of the tag.
        HttpServletRequest servletRequest = ((ServletServerHttpRequest) request).getServletRequest();
        String queryDigest = ConditionalRequestUtil.calculateQueryDigest(servletRequest.getParameterMap());
        String responseETagToUse = ConditionalRequestUtil.generateETag(queryDigest, digest, false);
        response.getHeaders().setETag(responseETagToUse);

        String ifNoneMatch = ConditionalRequestUtil.getIfNoneMatch(servletRequest);
        // "*" matches any current representation. Otherwise a leading W/ is removed before
        // comparing, so a client sending the weak form, W/ followed by the same tag string, still
        // gets 304 Not Modified.
        if ("*".equals(ifNoneMatch) || (ifNoneMatch != null && ifNoneMatch.replaceFirst(
                "^W/", "").equals(responseETagToUse))) {
            response.setStatusCode(HttpStatus.NOT_MODIFIED);
        }
    }

    /**
     * Runs the same tag computation as a GET but without the If-None-Match check, so the update
     * response carries the tag of the representation it returns. It is protected, so subclasses
     * can change how updates are handled.
     */
    protected void postHandleConditionalUpdate(Object body, ServerHttpRequest request,
            ServerHttpResponse response) {

        Digestible digestible = convertToDigestible(body);

        if (digestible == null) {
            return;
        }
        String digest = digestible.calculatesDigest();
        HttpServletRequest servletRequest = ((ServletServerHttpRequest) request).getServletRequest();
        String queryDigest = ConditionalRequestUtil.calculateQueryDigest(servletRequest.getParameterMap());
        String responseETagToUse = ConditionalRequestUtil.generateETag(queryDigest, digest, false);
        response.getHeaders().setETag(responseETagToUse);
    }

    /**
     * Returns the body itself when it is Digestible, or the body of a ResponseEntity when that
     * body is Digestible. It returns null for anything else, including a ResponseEntity with no
     * body, and callers then skip the ETag.
     */
    private Digestible convertToDigestible(Object body) {
        if (body instanceof Digestible) {
            return (Digestible) body;
        } else if (body instanceof ResponseEntity) {
            @SuppressWarnings("unchecked")
            ResponseEntity<Object> entity = (ResponseEntity<Object>) body;
            Object entityBody = entity.getBody();
            if (entityBody != null && entityBody instanceof Digestible) {
                return (Digestible) entityBody;
            }
        }
        return null;
    }
}
