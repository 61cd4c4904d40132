/*
 * Spring Security authentication token built from a CAS validation assertion, exposing the
 * assertion's principal object as credentials and that principal's name as the principal.
 */
package com.emc.documentum.rest.security.ticket;

import java.util.Collection;

import org.jasig.cas.client.validation.Assertion;
import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * AbstractAuthenticationToken implementation for a CAS proxy ticket.
 * 
 */
public class CasProxyAuthToken extends AbstractAuthenticationToken {

    /**
     * Held only for its principal; both getters dereference it, so it must be non-null.
     */
    private Assertion assertion;
 
    public CasProxyAuthToken(Assertion assertion,
            Collection<? extends GrantedAuthority> authorities) {
        super(authorities);
        this.assertion = assertion;

    }

    @Override
    public Object getCredentials() {
        return assertion.getPrincipal();
    }

    @Override
    public Object getPrincipal() {
        return assertion.getPrincipal().getName();
    }
    

}
