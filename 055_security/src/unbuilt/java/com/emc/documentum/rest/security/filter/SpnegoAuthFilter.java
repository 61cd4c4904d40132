package com.emc.documentum.rest.security.filter;

import com.emc.documentum.kerberos.utility.AcceptResult;
import com.emc.documentum.kerberos.utility.GSSCredentialWrapper;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.security.ticket.ClientTokenAuthToken;
import com.emc.documentum.rest.security.ticket.KerberosAuthToken;
import com.emc.documentum.rest.security.ticket.KerberosServiceTicketValidator;
import com.emc.documentum.rest.util.HttpUtil;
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
 * Process an authentication Negotiate header and validate, if valid,
 * it establishes a SecurityContextHolder to assume the identity
 * if successful.
 * 
 */
public class SpnegoAuthFilter extends GenericFilterBean {

    protected AuthenticationManager authenticationManager;

    protected KerberosServiceTicketValidator kerberosServiceTicketValidator;

    protected String spn;

    protected String javaSecurityAuthLoginConfig;

    protected String jcsiKerberosNameservers;

    protected String jcsiKerberosMaxpacketsize;

    /**
     * If the authentication fails, an exception will be thrown ordinarily. Oftentimes, this is not
     * desirable, but that a "status quo" (the application before enabling Spnego/Kerberos
     * authentication) should be sustained. When this option is set to true, the exception is still
     * logged, but does not end up in a 401 response.
     */
    protected boolean ignoreFailure;

    /**
     * Used to commence authentication when spnego authentication failed (ignoreFailure=false) or
     * a client token error was passed along with the request.
     */
    protected AuthenticationEntryPoint authenticationEntryPoint;

    private static final String SYS_JAAS_CONF = "java.security.auth.login.config";

    private static final String SYS_JCSI_NAMESERVERS = "jcsi.kerberos.nameservers";

    private static final String SYS_JCSI_MAXPACKSIZE = "jcsi.kerberos.maxpacketsize";

    public static final String NEGOTIATE_HEADER = "Negotiate ";

    /**
     * The prefix includes the trailing space, so this is 10 and the substring after it starts at
     * the token itself: "Negotiate YIIB..." gives "YIIB...".
     */
    public static final int NEGOTIATE_HEADER_PREFIX_LENGTH = NEGOTIATE_HEADER.length();

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;

        // A context that is already authenticated skips everything below, including the client
        // token error check, and the chain simply continues.
        Authentication authResult = SecurityContextHolder.getContext().getAuthentication();
        if (authResult != null && authResult.isAuthenticated()) {
            // already authenticated before, so re-use it
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("User '%s' has been authenticated, so %s is ignored.",
                        authResult.getName(), this.getClass().getCanonicalName()));
            }
            chain.doFilter(req, res); // continue with subsequent filters...
            return;
        }

        // A client token error reported earlier in the chain ends the request with the entry point
        // whatever ignoreFailure says, and SPNEGO is not attempted.
        Exception clientTokenException = (Exception) request
                .getAttribute("DOCUMENTUM_CLIENT_TOKEN_ERROR");
        if (clientTokenException != null) {
            // the client token is not valid, so send back the failure instead of
            // trying spnego authentication.
            authenticationEntryPoint.commence(request, response,
                    new AuthenticationServiceException("", clientTokenException));
            return;
        }

        // this string holds the Kerberos ticket as a base64-encoded string (i.e., our SPNEGO token)
        String header = request.getHeader("Authorization");
        // The match is case-sensitive and needs the space. Any other or missing Authorization
        // header passes down the chain without authentication.
        if (header != null && header.startsWith(NEGOTIATE_HEADER)) {
            String spnegoToken = header.substring(NEGOTIATE_HEADER_PREFIX_LENGTH);

            // The token is only ever logged as a digest, here and in the error messages below.
            if (logger.isDebugEnabled()) {
                logger.debug(String.format(
                        "Received Negotiate token for request %s: encrypted--<%s>",
                        request.getRequestURL(),
                        RestKeyGen.makeDigest(spnegoToken)));
            }

            try {
                AcceptResult acceptResult = kerberosServiceTicketValidator.delegate(spnegoToken,
                        spn);
                if (acceptResult == null) {
                    throw new AuthenticationServiceException(
                            MessageBundle.INSTANCE.get(
                                    "E_NULL_ACCEPTED_KERBEROS_CREDENTIAL", spn,
                                    RestKeyGen.makeDigest(spnegoToken)));
                }

                // This header is set before the delegated credential is checked, so it is already
                // on the response if a later step throws.
                if (acceptResult.isMutualAuthEnabled()
                        && !Strings.isNullOrEmpty(acceptResult.getMutualAuthToken())) {
                    // client has requested for mutual authentication
                    response.setHeader("WWW-Authenticate",
                            NEGOTIATE_HEADER + acceptResult.getMutualAuthToken());
                }

                GSSCredential credential = acceptResult.getDelegatedCred();
                // A wrapper around a null delegate counts as no credential. Without a delegated
                // credential the repository login below cannot be made.
                if (credential == null
                        || (credential instanceof GSSCredentialWrapper && ((GSSCredentialWrapper) credential)
                                .getDelegate() == null)) {
                    // in case of 'user account is sensitive and cannot be delegated', even
                    // though client pass delegation switch, the returned credential is null
                    throw new AuthenticationServiceException(
                            MessageBundle.INSTANCE.get(
                                    "E_NULL_DELEGATED_KERBEROS_CREDENTIAL", spn,
                                    RestKeyGen.makeDigest(spnegoToken)));
                }

                if (logger.isDebugEnabled()) {
                    logger.debug(String.format(
                            "Service ticket for SPN %s which is issued by principal %s is accepted.",
                            spn, credential.getName()));
                }

                // Every user accepted here gets exactly one authority, ROLE_USER.
                Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();
                // treat all Kerberos authenticated users as standard users, not admin
                grantedAuthorities.add(new SimpleGrantedAuthority(
                        "ROLE_USER"));

                KerberosAuthToken authenticationRequest = new KerberosAuthToken(
                        credential.getName(), credential, grantedAuthorities);
                // The manager may return a different Authentication from the request, for example
                // a ClientTokenAuthToken. That returned object is what is stored and used from
                // here on.
                Authentication authentication = authenticationManager
                        .authenticate(authenticationRequest);
                // The context is set before the repository context and cookie steps. If either
                // throws, the catch clears it again, so a half-finished login never stays in
                // place.
                SecurityContextHolder.getContext().setAuthentication(authentication);

                onSuccessfulAuthentication(request, response, authentication);

                // reply client token
                if (authentication instanceof ClientTokenAuthToken
                        && ((ClientTokenAuthToken) authentication).setbackNeeded()) {

                    // A cookie is written only when the manager returned a client token that asks
                    // to be sent back.
                    String cookieValue = ((ClientTokenAuthToken) authentication)
                            .getClientTokenInBase64();
                    int maxAge = ((ClientTokenAuthToken) authentication).getClientToken()
                            .getMaxAge();
                    HttpUtil.setClientTokenCookie(request, response, cookieValue, maxAge);
                }
            } catch (Exception e) {
                // Any exception from the steps above, including cookie writing, ends up here. Both
                // the security context and the repository credentials are cleared.
                logger.error(MessageBundle.INSTANCE.get("E_INVALID_NEGOTIATE_TOKEN",
                        RestKeyGen.makeDigest(spnegoToken)), e);
                SecurityContextHolder.clearContext();
                onUnsuccessfulAuthentication(request, response, new AuthenticationServiceException(
                        "", e));

                // With ignoreFailure the request goes on unauthenticated, and the failure has only
                // been logged.
                if (!ignoreFailure) {
                    authenticationEntryPoint.commence(request, response,
                            new AuthenticationServiceException("", e));
                    return;
                }
            }
        }

        // Reached when there is no Negotiate header, after a successful login, or after an ignored
        // failure.
        chain.doFilter(request, response); // continue with subsequent filters...
    }

    public void setAuthenticationManager(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
    }

    public void setKerberosServiceTicketValidator(
            KerberosServiceTicketValidator kerberosServiceTicketValidator) {
        this.kerberosServiceTicketValidator = kerberosServiceTicketValidator;
    }

    public void setKerberosServicePrincipalName(String kerberosServicePrincipalName) {
        spn = kerberosServicePrincipalName;
    }

    @Override
    public void afterPropertiesSet() throws ServletException {
        super.afterPropertiesSet();

        // Only the manager is checked here. The validator and entry point are used without a check
        // in doFilter.
        Assert.notNull(authenticationManager, "authenticationManager must be specified");

        // fill in the Kerberos system properties from the configured values
        setInitialProperty(SYS_JAAS_CONF, javaSecurityAuthLoginConfig);
        setInitialProperty(SYS_JCSI_NAMESERVERS, jcsiKerberosNameservers);
        setInitialProperty(SYS_JCSI_MAXPACKSIZE, jcsiKerberosMaxpacketsize);

        if (logger.isDebugEnabled()) {
            logger.debug(String.format("Check system property '%s' = %s", SYS_JAAS_CONF,
                    System.getProperty(SYS_JAAS_CONF)));
            logger.debug(String.format("Check system property '%s' = %s", SYS_JCSI_NAMESERVERS,
                    System.getProperty(SYS_JCSI_NAMESERVERS)));
            logger.debug(String.format("Check system property '%s' = %s", SYS_JCSI_MAXPACKSIZE,
                    System.getProperty(SYS_JCSI_MAXPACKSIZE)));
        }
    }

    /**
     * Called when a user/principal has successfully authenticated using SPNEGO. Stores the login
     * name, credentials and authentication type in the repository context.
     */
    protected void onSuccessfulAuthentication(HttpServletRequest request,
            HttpServletResponse response, Authentication authResult) throws IOException {

        // save current user login name to thread local for possible further use
        String userDN = authResult.getPrincipal().toString();
        // The realm suffix is removed, giving the same login name the provider uses for the
        // repository session.
        String loginName = UsernameUtil.hasRealmSuffix(userDN) ? UsernameUtil
                .removeDomainSuffix(userDN) : userDN;
        RepositoryContextHolder.setLoginName(loginName);
        // The credentials come from the Authentication returned by the manager, not from the
        // request token.
        RepositoryContextHolder.setPassword(authResult.getCredentials());
        RepositoryContextHolder.setAuthType(AuthType.KERBEROS_TGT);
    }

    protected void onUnsuccessfulAuthentication(HttpServletRequest request,
            HttpServletResponse response, AuthenticationException failed) throws IOException {

        // Keeps a failed attempt from leaving an earlier user's credentials in the thread's
        // repository context.
        RepositoryContextHolder.clearUserCredentials();
    }

    /**
     * A non-empty existing system property always wins over the configured value.
     * System.setProperty throws NullPointerException on a null value, so a value that is not
     * configured is skipped and the property is left as it is.
     */
    private void setInitialProperty(String property, String value) {
        // do not override an existing system property
        String sysValue = System.getProperty(property);
        if (Strings.isNullOrEmpty(sysValue) && value != null) {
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
        this.jcsiKerberosMaxpacketsize = jcsiKerberosMaxpacketsize;
    }

    public void setIgnoreFailure(boolean ignoreFailure) {
        this.ignoreFailure = ignoreFailure;
    }

    public void setAuthenticationEntryPoint(AuthenticationEntryPoint authenticationEntryPoint) {
        this.authenticationEntryPoint = authenticationEntryPoint;
    }

}
