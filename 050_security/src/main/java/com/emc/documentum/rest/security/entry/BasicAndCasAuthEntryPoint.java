package com.emc.documentum.rest.security.entry;

import com.emc.documentum.rest.util.AuthSchemes;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;

/**
 * Challenges for either HTTP basic credentials or a CAS ticket: both WWW-Authenticate headers are
 * sent, and the Location header carries the CAS server's ticket URL.
 */
public class BasicAndCasAuthEntryPoint extends BasicAuthEntryPoint {
    private String casServerTicketUrl;

    public String getCasServerTicketUrl() {
        return casServerTicketUrl;
    }

    public void setCasServerTicketUrl(String casServerTicketUrl) {
        this.casServerTicketUrl = casServerTicketUrl;
    }

    @Override
    public void commence(HttpServletRequest httpRequest, HttpServletResponse response,
                         AuthenticationException authException) throws IOException, ServletException {
        response.addHeader("WWW-Authenticate", AuthSchemes.CAS.value() + " realm=\"" + getRealmName() + "\"");
        response.addHeader("Location", casServerTicketUrl);
        super.commence(httpRequest, response, authException);
    }
}
