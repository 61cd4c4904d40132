/*
 * Spring Security token whose principal is a GSS name and whose credentials are a GSS credential.
 * It is marked authenticated on construction, and getName reports the realm-stripped user name.
 */
package com.emc.documentum.rest.security.ticket;

import com.emc.documentum.rest.util.UsernameUtil;

import java.util.Collection;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSName;
import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

public class KerberosAuthToken extends AbstractAuthenticationToken {
	private static final long serialVersionUID = 395488921064775014L;
	/**
	 * Transient, so a deserialized token has null name and credential.
	 */
	private final transient GSSName name;
	private final transient GSSCredential credential;

    public KerberosAuthToken(GSSName name, GSSCredential credential, Collection<GrantedAuthority> authorities) {
        super(authorities);
        this.name = name;
        this.credential = credential;
        super.setAuthenticated(true);
    }

    @Override
	public Object getCredentials() {
    	return credential;
    }

    @Override
	public Object getPrincipal() {
    	return name;
    }


    @Override
	public String getName() {
        // Without a name or realm suffix, the name falls back to the superclass, which derives it
        // from getPrincipal().
        return name != null && UsernameUtil.hasRealmSuffix(name.toString()) ? UsernameUtil.removeDomainSuffix(name.toString()) : super.getName();
    }
}
