/*
 * A logout success handler that answers with status 204 and nothing else: no body and no redirect.
 */
package com.emc.documentum.rest.security.handler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;

/**
 * Answers a successful logout with 204 No Content, when no logout success URL is configured.
 */
public class NoContentLogoutSuccessHandler implements LogoutSuccessHandler {

    @Override
    public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication)
            throws IOException, ServletException {
        // The request and the authentication are ignored, so every successful logout gets the same
        // status whatever the method or user.
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }
}
