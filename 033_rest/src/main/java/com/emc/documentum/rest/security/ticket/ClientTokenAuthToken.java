/*
 * Wraps an existing Spring authentication token together with its ClientToken, so the security
 * context can carry both. The principal comes from the wrapped token, while the credentials are
 * the login ticket held in the ClientToken. It also carries a setback flag, a redirect URI and,
 * optionally, the token's Base64 text, for callers to read and set.
 */
package com.emc.documentum.rest.security.ticket;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.util.Assert;

public class ClientTokenAuthToken extends AbstractAuthenticationToken {

    /**
     * Supplies the principal on each call; its details and authenticated flag are copied once in
     * the constructor, so later changes to it are not reflected here.
     */
    private AbstractAuthenticationToken token;
    private ClientToken clientToken;
    private boolean setbackNeeded;
    private String redirectUri;

    /**
     * Stays null when the three-argument constructor is used.
     */
    private String clientTokenInBase64;

    public ClientTokenAuthToken(AbstractAuthenticationToken token,
            ClientToken clientToken, String clientTokenInBase64, boolean setbackNeeded) {
        this(token, clientToken, setbackNeeded);
        this.clientTokenInBase64 = clientTokenInBase64;
    }

    public ClientTokenAuthToken(AbstractAuthenticationToken token,
            ClientToken clientToken, boolean setbackNeeded) {
        // The super call must come first, so getAuthorities runs before the Assert; a null token
        // gets the default authority there and is then rejected by the Assert.
        super(ClientTokenAuthToken.getAuthorities(token));
        Assert.notNull(token, MessageBundle.INSTANCE.get(
                "E_NULL_AUTHENTICATION_USER_DETAILS_SERVICE", new Object[] {}));
        this.token = token;
        this.clientToken = clientToken;
        super.setDetails(token.getDetails());
        super.setAuthenticated(token.isAuthenticated());
        this.setbackNeeded = setbackNeeded;
    }

    @Override
    public Object getCredentials() {
        // Rebuilt from the decoded ticket on every call; clientToken must not be null.
        return clientToken.getDocumentumLoginTicket();
    }

    @Override
    public Object getPrincipal() {
        return token.getPrincipal();
    }

    public ClientToken getClientToken() {
        return clientToken;
    }

    public boolean isSetbackNeeded() {
        return setbackNeeded;
    }

    /**
     * The client token as it is sent to the client (encrypted, Base64).
     */
    public String getClientTokenInBase64() {
        return clientTokenInBase64;
    }

    public void setSetbackNeeded(boolean setbackNeeded) {
        this.setbackNeeded = setbackNeeded;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * Returns the wrapped token's authorities, or a single ROLE_USER when the token is null or has
     * none.
     */
    private static Collection<GrantedAuthority> getAuthorities(
            AbstractAuthenticationToken token) {
        Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();
        grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));

        return token == null || token.getAuthorities().isEmpty() ? grantedAuthorities
                : token.getAuthorities();
    }
}
