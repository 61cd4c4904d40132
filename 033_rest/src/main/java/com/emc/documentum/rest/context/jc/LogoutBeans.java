/*
 * Creates ClientTokenSignOutFilter instances from caller-supplied URLs, handlers and HTTP methods,
 * plus the injected ExceptionHandlerExceptionResolver.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.filter.ClientTokenSignOutFilter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.web.authentication.logout.LogoutHandler;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

@Configuration
public class LogoutBeans {
    @Autowired
    DefaultSecurityRuntime defaultSecurityRuntime;
    @Autowired
    private ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

    /**
     * Not a bean; each call returns a new filter that shares the injected resolver.
     */
    public ClientTokenSignOutFilter clientTokenSignOutFilter(String logoutSuccessUrl, String logoutUrl,
        List<LogoutHandler> handlers, String[] supportedHttpMethods) {
        return new ClientTokenSignOutFilter(logoutSuccessUrl, logoutUrl, handlers, supportedHttpMethods,
            exceptionHandlerExceptionResolver);
    }
}
