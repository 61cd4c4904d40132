/*
 * Servlet filter that authenticates a request from a SPNEGO token in the Authorization header.
 * doFilter passes on requests that are already authenticated and rejects those flagged with a
 * client-token error. Otherwise it has the ticket validator accept the token, requires a delegated
 * Kerberos credential, and sends a KerberosAuthToken to the AuthenticationManager. On success it
 * stores the result in SecurityContextHolder and RepositoryContextHolder and may set a
 * client-token cookie. On failure it clears both and, unless failures are ignored, calls the entry
 * point instead of the chain. afterPropertiesSet checks the manager and seeds JVM-wide Kerberos
 * system properties.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.kerberos.utility.AcceptResult;
import com.emc.documentum.kerberos.utility.GSSCredentialWrapper;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.security.ticket.ClientTokenAuthToken;
import com.emc.documentum.rest.security.ticket.KerberosAuthToken;
import com.emc.documentum.rest.security.ticket.KerberosServiceTicketValidator;
import com.emc.documentum.rest.util.AuthSchemes;
import com.emc.documentum.rest.util.ChallengeConfig;
import com.emc.documentum.rest.util.CookieUtil;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.util.RestKeyGen;
import com.emc.documentum.rest.util.UsernameUtil;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.ietf.jgss.GSSCredential;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.util.Assert;
import org.springframework.web.filter.GenericFilterBean;

/**
 * <p/>
 * This filter will try to extract SPNEGO (Negotiate/Kerberos) tokens from incoming HTTP header
 * and accept the tokens to get the credentials of client and then evaluate them at the
 * <code>AuthenticationManager</code>
 * <p/>
 * If authentication is successful, the resulting <code>Authentication</code> object will be placed into
 * the <code>SecurityContextHolder</code>.
 * <p/>
 * If authentication <em>fails</em> and failures are not ignored, an <code>AuthenticationEntryPoint</code>
 * implementation is called and
 * <code>javax.servlet.Filter.doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)</code>
 * will not be invoked on the filter chain.
 * <p/>
 * <p/>
 * This filter must be configured with a reference to a class implementing the <code>AuthenticationManager</code> interface.
 */

public class SpnegoAuthFilter extends GenericFilterBean {

    /**
     * Performs the back-end check of the KerberosAuthToken built from the delegated credential.
     * afterPropertiesSet fails startup if it is null.
     */
    protected AuthenticationManager authenticationManager;

    /**
     * Accepts the raw SPNEGO token against the service principal and returns the AcceptResult
     * holding the delegated credential and any mutual-auth token.
     */
    protected KerberosServiceTicketValidator kerberosServiceTicketValidator;

    /**
     * Service principal name passed to the validator; it also appears in error and debug messages.
     */
    protected String spn;

    /**
     * This field and the next three are copied into JVM system properties of the same meaning by
     * afterPropertiesSet, but only where that property is still unset or empty.
     */
    protected String javaSecurityAuthLoginConfig;

    protected String jcsiKerberosNameservers;

    protected String jcsiKerberosMaxpacketsize;

    protected String constrainedDelegationEnabled;

    /**
     * When true, a rejected Negotiate token is logged and the contexts are cleared, but the
     * request still continues down the chain without authentication.
     */
    protected boolean ignoreFailure;

    /**
     * Writes the 401 both for a recorded client-token error and for a rejected token when failures
     * are not ignored.
     */
    protected AuthenticationEntryPoint authenticationEntryPoint;

    private static final String SYS_JAAS_CONF = "java.security.auth.login.config";

    private static final String SYS_JCSI_NAMESERVERS = "jcsi.kerberos.nameservers";

    private static final String SYS_JCSI_MAXPACKSIZE = "jcsi.kerberos.maxpacketsize";

    private static final String CONSTRAINED_DELEGATE_ENABLE = "constrained.delegate.enable";

    public static final String NEGOTIATE_HEADER = "Negotiate ";

    /**
     * Equals 10: the nine letters of "Negotiate" plus the trailing space. Taking the substring
     * from this index leaves only the token text.
     */
    public static final int NEGOTIATE_HEADER_PREFIX_LENGTH = NEGOTIATE_HEADER.length();

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        Authentication authResult = SecurityContextHolder.getContext().getAuthentication();
        // An authentication already set earlier in the chain takes precedence; the Authorization
        // header is not read at all in that case.
        if (authResult != null && authResult.isAuthenticated()) {
            //user already authenticated
            LogHelper.debugWithCode(logger, "L_IGNORE_AUTHENTICATED_USER", authResult.getName(), this.getClass().getCanonicalName());
            chain.doFilter(req, res);
            return;
        }
        //check if client token processing failed with error for this request, if so, send back 401
        Exception clientTokenException = (Exception) request.getAttribute("DOCUMENTUM_CLIENT_TOKEN_ERROR");
        // A client-token failure stored earlier on this request rejects it outright, even when a
        // valid Negotiate header is also present. The original exception is kept as the cause.
        if (clientTokenException != null) {
            authenticationEntryPoint.commence(request,
                    response,
                    new AuthenticationServiceException("", clientTokenException));
            return;
        }
        // look for an Authorization header for the Negotiate scheme
        String header = request.getHeader("Authorization");
        // The prefix match is case-sensitive and needs the space. A header such as "negotiate abc"
        // or a bare "Negotiate" is therefore skipped, and the request reaches the chain
        // unauthenticated without any error.
        if (header != null && header.startsWith(NEGOTIATE_HEADER)) {

            String spnegoToken = header.substring(NEGOTIATE_HEADER_PREFIX_LENGTH);
            // Only a digest of the token is logged, here and on the error paths, so the token text
            // itself never reaches the log.
            LogHelper.debugWithCode(logger, "L_RECEIVED_NEGOTIATE_TOKEN_FOR_REQUEST",
                    request.getRequestURL(),
                    RestKeyGen.makeDigest(spnegoToken));

            // try to extract a Kerberos service ticket from the Spnego token
            try {

                AcceptResult acceptResult = kerberosServiceTicketValidator.delegate(spnegoToken, spn);
                // A null result is turned into an exception so it takes the same failure path in
                // the catch block as a thrown error.
                if (acceptResult == null) {
                    throw new AuthenticationServiceException(MessageBundle.INSTANCE.get(
                            "E_NULL_ACCEPTED_KERBEROS_CREDENTIAL",
                            spn,
                            RestKeyGen.makeDigest(spnegoToken)));
                }
                //send back mutual auth token if available
                if (acceptResult.isMutualAuthEnabled() &&
                        !Strings.isNullOrEmpty(acceptResult.getMutualAuthToken())) {
                    String challenge = getChallenge(request, acceptResult.getMutualAuthToken());
                    response.setHeader("WWW-Authenticate", challenge);
                }
                GSSCredential credential = acceptResult.getDelegatedCred();
                //both null and empty delegated credential are invalid
                if (credential == null ||
                        (credential instanceof GSSCredentialWrapper && ((GSSCredentialWrapper) credential).getDelegate() == null)) {
                    throw new AuthenticationServiceException(
                            MessageBundle.INSTANCE.get(
                                    "E_NULL_DELEGATED_KERBEROS_CREDENTIAL",
                                    spn,
                                    RestKeyGen.makeDigest(spnegoToken)));
                }
                LogHelper.debugWithCode(logger,
                        "L_ACCEPT_SERVICE_TICKET_FOR_PRINCIPAL_ISSUED_SPN",
                        spn,
                        credential.getName());
                // Every accepted Kerberos principal is given the single ROLE_USER authority before
                // the manager sees the token.
                Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();
                grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));
                KerberosAuthToken authenticationRequest = new KerberosAuthToken(credential.getName(), credential, grantedAuthorities);
                //do real authentication in back-end
                Authentication authentication = authenticationManager.authenticate(authenticationRequest);
                SecurityContextHolder.getContext().setAuthentication(authentication);
                // Must run after the context is set; it copies the returned principal and
                // credentials into RepositoryContextHolder.
                onSuccessfulAuthentication(request, response, authentication);
                //if backend send back client token, we need to cache it at client
                if (authentication instanceof ClientTokenAuthToken && ((ClientTokenAuthToken) authentication).isSetbackNeeded()) {
                    String cookieValue = ((ClientTokenAuthToken) authentication).getClientTokenInBase64();
                    int maxAge = ((ClientTokenAuthToken) authentication).getClientToken().getMaxAge();
                    CookieUtil.setClientTokenCookie(request, response, cookieValue, maxAge);
                }
            } catch (Exception e) {
                //include both null return and exception
                LogHelper.errorWithCode(logger, e,
                        "E_INVALID_NEGOTIATE_TOKEN",
                        RestKeyGen.makeDigest(spnegoToken));
                // Every exception from this block ends up here, including failures in the manager
                // or in cookie writing after the context was already set. Clearing the context,
                // and the repository credentials in onUnsuccessfulAuthentication, leaves no
                // half-finished login behind.
                SecurityContextHolder.clearContext();
                this.onUnsuccessfulAuthentication(request, response,
                        new AuthenticationServiceException("", e));
                // With ignoreFailure set, control falls through to the chain call below without
                // authentication. Otherwise the entry point answers and the chain is skipped.
                if (!this.ignoreFailure) {
                    this.authenticationEntryPoint.commence(request, response,
                            new AuthenticationServiceException("", e));
                    return;
                }
            }
        }
        // Reached when there is no Negotiate header, after a successful login, or after a failure
        // that is ignored.
        chain.doFilter(req, res);
    }


    /**
     * Set the <code>AuthenticationManager</code> implementation class.
     *
     * @param authenticationManager The AuthenticationManager
     */
    public void setAuthenticationManager(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
    }

    /**
     * Set the <code>KerberosServiceTicketValidator</code> implementation class.
     *
     * @param kerberosServiceTicketValidator The KerberosServiceTicketValidator
     */
    public void setKerberosServiceTicketValidator(KerberosServiceTicketValidator kerberosServiceTicketValidator) {
        this.kerberosServiceTicketValidator = kerberosServiceTicketValidator;
    }

    /**
     * Set the Kerberos Service Principal Name.
     *
     * @param kerberosServicePrincipalName The SPN
     */
    public void setKerberosServicePrincipalName(String kerberosServicePrincipalName) {
        this.spn = kerberosServicePrincipalName;
    }

    @Override
    public void afterPropertiesSet() throws ServletException {
        super.afterPropertiesSet();
        // Startup stops here if no AuthenticationManager was injected.
        Assert.notNull(authenticationManager, MessageBundle.INSTANCE.get("E_NULL_AUTHENTICATION_MANAGER"));
        // Each property is set only if the JVM has no value yet. The debug lines below then log
        // the effective value, which may have come from the command line or from another filter
        // rather than from this one.
        setInitialProperty(SYS_JAAS_CONF, this.javaSecurityAuthLoginConfig);
        setInitialProperty(SYS_JCSI_NAMESERVERS, this.jcsiKerberosNameservers);
        setInitialProperty(SYS_JCSI_MAXPACKSIZE, this.jcsiKerberosMaxpacketsize);
        setInitialProperty(CONSTRAINED_DELEGATE_ENABLE, this.constrainedDelegationEnabled);
        LogHelper.debugWithCode(logger,
                "L_CHECK_SYSTEM_PROPERTY",
                SYS_JAAS_CONF,
                System.getProperty(SYS_JAAS_CONF));
        LogHelper.debugWithCode(logger,
                "L_CHECK_SYSTEM_PROPERTY",
                SYS_JCSI_NAMESERVERS,
                System.getProperty(SYS_JCSI_NAMESERVERS));
        LogHelper.debugWithCode(logger,
                "L_CHECK_SYSTEM_PROPERTY",
                SYS_JCSI_MAXPACKSIZE,
                System.getProperty(SYS_JCSI_MAXPACKSIZE));
        LogHelper.debugWithCode(logger,
                "L_CHECK_SYSTEM_PROPERTY",
                CONSTRAINED_DELEGATE_ENABLE,
                System.getProperty(CONSTRAINED_DELEGATE_ENABLE));
    }


    protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, Authentication authResult) throws IOException {

        // The principal's string form becomes the login name. When UsernameUtil reports a realm
        // suffix, it is stripped with removeDomainSuffix; otherwise the name is used unchanged.
        String userDN = authResult.getPrincipal().toString();
        String loginName = UsernameUtil.hasRealmSuffix(userDN)
                ? UsernameUtil.removeDomainSuffix(userDN)
                : userDN;
        RepositoryContextHolder.setLoginName(loginName);
        // The returned Authentication's credentials are stored as the password, paired with auth
        // type KERBEROS_TGT.
        RepositoryContextHolder.setPassword(authResult.getCredentials());
        RepositoryContextHolder.setAuthType(AuthType.KERBEROS_TGT);


    }

    protected void onUnsuccessfulAuthentication(HttpServletRequest request,
                                                HttpServletResponse response, AuthenticationException failed)
            throws IOException {
        // Removes any login data set by onSuccessfulAuthentication. This matters when the failure
        // happens after it ran, for example while writing the cookie.
        RepositoryContextHolder.clearUserCredentials();
    }

    /**
     * The property is written only when it is missing or empty and a value is configured. The
     * first writer in the process wins, and later filters cannot change it.
     */
    private void setInitialProperty(String property, String value) {
        String sysValue = System.getProperty(property);
        // For example, if java.security.auth.login.config was already given on the command line,
        // the configured value is ignored. An empty configured value never clears an existing
        // property.
        if (Strings.isNullOrEmpty(sysValue) && !Strings.isNullOrEmpty(value)) {
            System.setProperty(property, value);
        }
    }

    public void setJavaSecurityAuthLoginConfig(String javaSecurityAuthLoginConfig) {
        this.javaSecurityAuthLoginConfig = javaSecurityAuthLoginConfig;
    }

    public void setJcsiKerberosNameservers(String jcsiKerberosNameservers) {
        this.jcsiKerberosNameservers = jcsiKerberosNameservers;
    }

    public void setJcsiKerberosMaxpacketsize(String jcsiKerberosMaxpacketsize) {
        // A null or empty size falls back to "5000", so afterPropertiesSet always has a packet
        // size to write when the JVM has none.
        this.jcsiKerberosMaxpacketsize = Strings.isNullOrEmpty(jcsiKerberosMaxpacketsize)
                ? "5000"
                : jcsiKerberosMaxpacketsize;
    }

    public void setConstrainedDelegationEnabled(String constrainedDelegationEnabled) {
        this.constrainedDelegationEnabled = constrainedDelegationEnabled;
    }

    public void setIgnoreFailure(boolean ignoreFailure) {
        this.ignoreFailure = ignoreFailure;
    }

    public void setAuthenticationEntryPoint(AuthenticationEntryPoint authenticationEntryPoint) {
        this.authenticationEntryPoint = authenticationEntryPoint;
    }

    /**
     * use the value from the request header to decide whether to show custom unauth scheme header
     *
     * @param request     the current request
     * @param mutualToken the mutual authentication token to send back
     * @return the challenge header value
     */
    protected String getChallenge(HttpServletRequest request, String mutualToken) {
        String customUnauthHeader = request.getHeader("DOCUMENTUM-CUSTOM-UNAUTH-SCHEME");
        boolean custom = Boolean.parseBoolean(customUnauthHeader);
        // Produces "<scheme> <token>" with a single space. For example, when ChallengeConfig
        // returns the default Negotiate and the token is "abc", the header value is "Negotiate
        // abc".
        return String.format("%s %s",
                ChallengeConfig.INSTANCE.getSchemeType(
                        custom,
                        AuthSchemes.NEGOTIATE.value()),
                mutualToken);
    }
}
