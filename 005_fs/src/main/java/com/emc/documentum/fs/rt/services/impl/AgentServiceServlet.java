/*
 * Serves two lookups over HTTP, picked by the "method" request parameter: the deployment id and
 * the HTTP session id, each got from AgentService and written raw to the response body. GET
 * requests go through the same path as POST.
 */
package com.emc.documentum.fs.rt.services.impl;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class AgentServiceServlet extends HttpServlet {

    private static final long serialVersionUID = 5352798754791806939L;
    
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String methodName = request.getParameter("method");
        // Any other or missing "method" value matches neither branch and leaves the response body
        // empty.
        if (StringUtils.isNotEmpty(methodName) && "getDeploymentId".equals(methodName)) {

            // Fails before anything is written, so the caller gets no partial deployment id.
            if (request.getSession() == null || request.getSession().getId() == null) {
                throw new ServiceInvocationRuntimeException("E_HTTP_SESSION_IS_NULL");
            }
            // getBytes() encodes with the platform default charset, and no content type is set
            // here.
            response.getOutputStream().write(AgentService.getDeploymentId(request).getBytes());
        } else if (StringUtils.isNotEmpty(methodName) && "getHttpSessionId".equals(methodName)) {
            response.getOutputStream().write(AgentService.getSessionIdFromRequest(request).getBytes());
        }
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }


}
