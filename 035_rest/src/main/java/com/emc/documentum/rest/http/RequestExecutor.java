package com.emc.documentum.rest.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs one resolved handler on a request.
 */
public interface RequestExecutor {
    Object execute(HttpServletRequest request, HttpServletResponse response) throws Exception;

    Object getHandler();
}
