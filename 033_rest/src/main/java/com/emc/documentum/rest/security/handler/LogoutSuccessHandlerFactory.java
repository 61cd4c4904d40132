/*
 * Picks the logout success handler: a non-blank URL gives a handler that redirects to that URL
 * after logout, and anything else gives a NoContentLogoutSuccessHandler.
 */
package com.emc.documentum.rest.security.handler;

import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;
import org.springframework.security.web.authentication.logout.SimpleUrlLogoutSuccessHandler;
import org.springframework.util.StringUtils;

public enum LogoutSuccessHandlerFactory {

    INSTANCE;

    public LogoutSuccessHandler get(String logoutSuccessUrl) {
        LogoutSuccessHandler handler = null;
        // A null, empty or whitespace-only URL fails hasText, so " " falls through to the
        // no-content handler.
        if (StringUtils.hasText(logoutSuccessUrl)) {
            SimpleUrlLogoutSuccessHandler urlHandler = new SimpleUrlLogoutSuccessHandler();
            urlHandler.setDefaultTargetUrl(logoutSuccessUrl);
            handler = urlHandler;
        } else
            handler = new NoContentLogoutSuccessHandler();
        return handler;
    }

}
