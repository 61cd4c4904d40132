package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.security.entry.CasAuthEntryPoint;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasig.cas.client.util.CommonUtils;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.GenericFilterBean;

/**
 * Comes after the CAS ticket validation: a request that is still not authenticated is answered
 * with the CAS challenge, whose Location is the CAS login URL for this service. With
 * bypassForError the request goes on instead, so that another scheme (e.g. basic) may still
 * authenticate it.
 */
public class CasAuthFilter extends GenericFilterBean {
    private String casServerLoginUrl;
    private String casServerTicketUrl;
    private String serverName;
    private boolean renew;
    private boolean gateway;
    private boolean bypassForError;
    private CasAuthEntryPoint authenticationEntryPoint;

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if ((authentication != null && authentication.isAuthenticated()) || bypassForError) {
            chain.doFilter(request, response);
            return;
        }
        // a rejected ticket was already answered by the validation filter
        if (request.getAttribute(CasTicketValidationFilter.CAS_TICKET_VALIDATION_ERROR) == null) {
            authenticationEntryPoint.commenceAsError(request, response, loginUrl(request, response), null);
        }
    }

    /**
     * Answers a failed CAS authentication (validationFailed: the ticket was rejected) with the CAS
     * challenge, unless errors are bypassed.
     */
    public void handleError(HttpServletRequest request, HttpServletResponse response, boolean validationFailed,
                            Exception cause) throws IOException {
        if (bypassForError) {
            return;
        }
        String location = validationFailed ? loginUrl(request, response) : casServerTicketUrl;
        authenticationEntryPoint.commenceAsError(request, response, location, cause);
    }

    private String loginUrl(HttpServletRequest request, HttpServletResponse response) {
        String service = CommonUtils.constructServiceUrl(request, response, null, serverName, "ticket", true);
        return CommonUtils.constructRedirectUrl(casServerLoginUrl, "service", service, renew, gateway);
    }

    public void setCasServerLoginUrl(String casServerLoginUrl) {
        this.casServerLoginUrl = casServerLoginUrl;
    }

    public void setCasServerTicketUrl(String casServerTicketUrl) {
        this.casServerTicketUrl = casServerTicketUrl;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRenew(boolean renew) {
        this.renew = renew;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public void setBypassForError(boolean bypassForError) {
        this.bypassForError = bypassForError;
    }

    public void setAuthenticationEntryPoint(CasAuthEntryPoint authenticationEntryPoint) {
        this.authenticationEntryPoint = authenticationEntryPoint;
    }
}
