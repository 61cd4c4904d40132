package com.emc.documentum.rest.error.http;

import java.lang.reflect.Method;

import org.springframework.core.Ordered;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.method.annotation.ExceptionHandlerMethodResolver;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;
import org.springframework.web.servlet.mvc.method.annotation.ServletInvocableHandlerMethod;

/**
 * Resolves exceptions with the controller's own exception handlers first, then with the
 * handlers of the general exception mapping, which apply to every controller (and to requests
 * without a handler, such as batch operations).
 */
public class GeneralHandlerExceptionResolver extends ExceptionHandlerExceptionResolver {
    private GeneralExceptionMapping generalExceptionMapping;
    private ExceptionHandlerMethodResolver generalMethodResolver;

    public GeneralHandlerExceptionResolver() {
        // ahead of Spring MVC's own resolvers, whose default resolver would answer the framework's
        // exceptions (a missing or empty required parameter) with the container's error page
        setOrder(Ordered.HIGHEST_PRECEDENCE);
    }

    public void setGeneralExceptionMapping(GeneralExceptionMapping generalExceptionMapping) {
        this.generalExceptionMapping = generalExceptionMapping;
        this.generalMethodResolver = new ExceptionHandlerMethodResolver(generalExceptionMapping.getClass());
    }

    @Override
    protected ServletInvocableHandlerMethod getExceptionHandlerMethod(HandlerMethod handlerMethod, Exception exception) {
        ServletInvocableHandlerMethod method = super.getExceptionHandlerMethod(handlerMethod, exception);
        if (method == null && generalMethodResolver != null) {
            Method general = generalMethodResolver.resolveMethod(exception);
            if (general != null) {
                method = new ServletInvocableHandlerMethod(generalExceptionMapping, general);
            }
        }
        return method;
    }
}
