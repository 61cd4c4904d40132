package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sign out filter that follows up the default logout processing to redirect user to CAS server logout page.
 *
 */
public class CasSingleSignOutFilter extends ClientTokenSignOutFilter {

    private String casServerLogoutUrl;


    /**
     * Runs after the inherited logout handling and redirects the client to the configured CAS
     * logout URL. The field has no default, so the setter must be called before any sign-out.
     */
    @Override
    protected void postSignOut(HttpServletRequest servletRequest, HttpServletResponse servletResponse)
            throws IOException, ServletException
    {
        LogHelper.debugWithCode(log, "L_REDIRECT_REQUEST_TO_CAS_SERVER_LOGOUT", casServerLogoutUrl);
        servletResponse.sendRedirect(casServerLogoutUrl);
    }

    public final void setCasServerLogoutUrl(String casServerLogoutUrl) {
        this.casServerLogoutUrl = casServerLogoutUrl;
    }

}
