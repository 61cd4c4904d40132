package com.emc.documentum.rest.http;

import javax.servlet.http.HttpServletRequest;

/**
 * Resolves the handler mapped to a request so that it can be run in-process (batch operations).
 */
public interface RequestDispatcher {
    /**
     * The request attribute under which the servlet container puts the URI of a failed request.
     */
    String ERROR_REQUEST_URI = javax.servlet.RequestDispatcher.ERROR_REQUEST_URI;

    RequestExecutor getExecutor(HttpServletRequest request) throws Exception;
}
