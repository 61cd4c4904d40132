/*
 * Wraps the rest of the filter chain, once per request, so that any exception thrown below it is
 * logged at info level with its class name, stored in the request attribute E_FILTER_EXCEPTION and
 * rethrown unchanged.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.filter.OncePerRequestFilter;

public class ExceptionHandlerFilter extends OncePerRequestFilter {
    private static final Log LOGGER = LogFactory.getLog(ExceptionHandlerFilter.class);

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                    FilterChain filterChain)
            throws ServletException, IOException {

        try {
            filterChain.doFilter(request, response);
        } catch (Exception e) {
            LogHelper.infoWithCode(LOGGER, "L_SET_FILTER_EXCEPTION_TO_REQUEST", e.getClass().getName());
            // The same exception object is stored and rethrown, so the caller sees the original
            // type and the attribute refers to that instance.
            request.setAttribute("E_FILTER_EXCEPTION", e);
            throw e;
        }
    }
}
