/*
 * Intercepts requests whose path matches the configured logout pattern and ends them inside this
 * filter. A match with an allowed HTTP method runs every LogoutHandler in list order against the
 * current authentication, then the LogoutSuccessHandler built from the success URL. A match with
 * any other method gets status 405 and is passed to an ExceptionHandlerExceptionResolver with an
 * HttpRequestMethodNotSupportedException. Requests that do not match pass down the chain
 * untouched. Methods are compared in upper case, so the configured names and the request method
 * are matched regardless of case.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.security.handler.LogoutSuccessHandlerFactory;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.logout.LogoutHandler;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.security.web.util.matcher.RequestMatcher;
import org.springframework.util.Assert;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.filter.GenericFilterBean;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class ClientTokenSignOutFilter extends GenericFilterBean {
    // ~ Instance fields
    // ================================================================================================

    private RequestMatcher logoutRequestMatcher;

    /**
     * Built by LogoutSuccessHandlerFactory from a URL, both in the constructor and in
     * setLogoutSuccessHandler.
     */
    private LogoutSuccessHandler logoutSuccessHandler;
    private List<LogoutHandler> handlers;
    /**
     * Held in upper case so that contains can match requestedMethodInUpperCase. For example,
     * ["get", "post"] becomes ["GET", "POST"], and a request using "Get" is accepted.
     */
    private List<String> supportedHttpMethods;
    private ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;


    // ~ Constructor
    // ========================================================================================================

    /**
     * @param logoutSuccessUrl
     *            the URL to redirect to after logout
     * @param logoutUrl
     *            URL which will invalidate the current user session.
     * @param  supportedHttpMethods
    *            a list of supported Http methods, e.g., ["get", "post", "delete"]
     */
    public ClientTokenSignOutFilter(String logoutSuccessUrl, String logoutUrl, List<LogoutHandler> handlers,
                              String[] supportedHttpMethods, ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver) {
        this.logoutSuccessHandler = LogoutSuccessHandlerFactory.INSTANCE.get(logoutSuccessUrl);

        // Assert.notEmpty rejects a null or empty handler list, and below a null or empty method
        // array, with IllegalArgumentException at construction.
        Assert.notEmpty(handlers, "LogoutHandlers are required");
        this.handlers = handlers;

        Assert.notEmpty(supportedHttpMethods, "Supported HTTP methods are required");
        this.supportedHttpMethods = listSupportedUpperMethods(supportedHttpMethods);
        this.exceptionHandlerExceptionResolver = exceptionHandlerExceptionResolver;

        this.logoutRequestMatcher = createRequestMatcher(logoutUrl);
    }

    private List<String> listSupportedUpperMethods(String[] supportedMethods) {
        List<String> listMethods = new ArrayList<>();
        for (String method : supportedMethods) {
            listMethods.add(method.toUpperCase());
        }
        return listMethods;
    }

    /**
     * Replaces the logout pattern after construction, with the same fallback to "/logout" for a
     * null or empty value.
     */
    public void setFilterProcessesUrl(String filterProcessesUrl) {
        this.logoutRequestMatcher = createRequestMatcher(filterProcessesUrl);
    }

    private static RequestMatcher createRequestMatcher(String url) {
        // A null or empty URL falls back to "/logout", so the filter always has a pattern to
        // match.
        if (Strings.isNullOrEmpty(url)) {
            url = "/logout";
        }
        return new AntPathRequestMatcher(url);
    }

    public void setLogoutSuccessHandler(String logoutSuccessUrl) {
        this.logoutSuccessHandler = LogoutSuccessHandlerFactory.INSTANCE.get(logoutSuccessUrl);
    }

    // ~ Methods
    // ========================================================================================================

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;

        if (requiresLogout(request, response)) {
            if (supportHttpMethod(request)) {
                doLogout(request, response);
            } else {
                handleUnsupportedHttpMethods(request, response);
            }
            // Both branches end the request here, so a logout URL never reaches later filters or
            // controllers, whatever its method.
            return;
        }

        chain.doFilter(request, response);
    }

    private void handleUnsupportedHttpMethods(HttpServletRequest request, HttpServletResponse response) {
        String requestMethod = requestedMethodInUpperCase(request);
        if (logger.isDebugEnabled()) {
            logger.debug("The specified HTTP method " + requestMethod + " is not supported");
        }

        // The 405 status is set before the resolver is asked to render the exception; the handler
        // argument is null because no controller was selected.
        response.setStatus(HttpStatus.METHOD_NOT_ALLOWED.value());
        this.exceptionHandlerExceptionResolver.resolveException(request, response, null,
                                                                new HttpRequestMethodNotSupportedException(requestMethod));
    }

    private boolean supportHttpMethod(HttpServletRequest request) {
        String requestedMethod = requestedMethodInUpperCase(request);
        return supportedHttpMethods.contains(requestedMethod);
    }

    private String requestedMethodInUpperCase(HttpServletRequest request) {
        return request.getMethod().toUpperCase();
    }

    private void doLogout(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // Authentication may be null for an anonymous caller; it is passed as is to every handler
        // and to the success handler.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();

        if (logger.isDebugEnabled() && authentication != null) {
            logger.debug("Logging out user '" + authentication.getPrincipal()
                                 + "' and redirecting to logout success url.");
        }

        // Handlers run in list order, and all of them finish before the success handler is called.
        for (LogoutHandler handler : handlers) {
            handler.logout(request, response, authentication);
        }

        logoutSuccessHandler.onLogoutSuccess(request, response, authentication);
    }

    /**
     * Only the path pattern decides here. The method check comes afterwards in doFilter, so an
     * unsupported method on the logout URL gets a 405 rather than passing through.
     */
    protected boolean requiresLogout(HttpServletRequest request, HttpServletResponse response) {
        return logoutRequestMatcher.matches(request);
    }

}
