package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.IDfLoginInfo;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.google.common.base.Strings;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jasig.cas.client.authentication.AttributePrincipal;
import org.springframework.security.authentication.AuthenticationCredentialsNotFoundException;

/**
 * Single-instance enum. Every factory method builds a new session manager from the local DFC
 * client, and nothing is cached or shared between calls.
 */
public enum SessionManagerFactory
{
    INSTANCE;

    private static final Log logger = LogFactory.getLog(SessionManagerFactory.class);

    /**
     * <p> get dfc session manager instance from input basic credential.</p>
     *
     * @param repositoryName Given repository name.
     * @param user           Given user.
     * @param password       Given password.
     * @return DfSessionManager
     */
    public IDfSessionManager get(final String repositoryName, String user, Object password) throws DfException
    {
        // password must be a String, because getSessionManager casts it. Any other type throws
        // ClassCastException.
        IDfSessionManager dfSessionManager = getSessionManager(repositoryName, user, password);
        // The same password field carries either a password or a login ticket, so the log names
        // both auth types. The password itself never reaches the log.
        if (logger.isTraceEnabled())
            logger.trace(String.format("New %s for {repository=%s, user=%s, auth=%s|%s} is created.",
                    DfcSessions.toStringSessionManager(dfSessionManager), repositoryName, user,
                    AuthType.PASSWORD, AuthType.LOGIN_TICKET));
        return dfSessionManager;
    }

    /**
     * <p>Factory method to create IDfSessionManager instance.</p>
     * <p/>
     * <p>For kerberos tgt validation, {@link IDfSessionManager#setIdentity(String, com.documentum.fc.common.IDfLoginInfo)}
     * API is called. </p>
     *
     * @param repositoryName Given repository name.
     * @param user           Given user.
     * @param tgt            Given kerberos tgt.
     * @return DfSessionManager
     * @see {@link IDfSessionManager#setIdentity(String, com.documentum.fc.common.IDfLoginInfo)} API.
     */
    public IDfSessionManager getForKerberosTgt(final String repositoryName, final String user, final Object tgt) throws DfException
    {
        // The ticket is passed as a binary credential, and no password is set.
        IDfLoginInfo login = new DfLoginInfo();
        login.setUser(user);
        login.setBinaryCredential(tgt);
        IDfSessionManager dfSessionManager = DfClient.getLocalClient().newSessionManager();
        dfSessionManager.setIdentity(repositoryName, login);
        if (logger.isTraceEnabled())
            logger.trace(String.format("New %s for {repository=%s, user=%s, auth=%s} is created.", DfcSessions.toStringSessionManager(dfSessionManager),
                    repositoryName, user, AuthType.KERBEROS_TGT));
        return dfSessionManager;
    }

    /**
     * <p>Factory method to create IDfSessionManager instances.</p>
     * <p/>
     * <p>we use CAS proxy ticket to indicate CAS autentication.</p>
     * <p/>
     * <p>For CAS validation, {@link IDfSessionManager#setIdentity(String, com.documentum.fc.common.IDfLoginInfo)}
     * API is called.</p>
     *
     * @param repositoryName Given repository name.
     * @param user           Given user.
     * @param credential     Given AttributePrincipal.
     * @param serviceId      Given Service Id.
     * @return DfSessionManager
     * @see {@link IDfSessionManager#setIdentity(String, com.documentum.fc.common.IDfLoginInfo)} API.
     */
    public IDfSessionManager getForCasProxy(final String repositoryName, final String user, final AttributePrincipal credential, String serviceId)
            throws DfException
    {
        String proxyTicket = credential.getProxyTicketFor(serviceId);
        // A null or empty proxy ticket stops here with an authentication exception, before any
        // session manager is built.
        if (Strings.isNullOrEmpty(proxyTicket))
            throw new AuthenticationCredentialsNotFoundException(MessageBundle.INSTANCE.get("E_CAS_PROXY_TICKET_NOT_OBTAINED",
                    new Object[]{user}));
        // the proxy ticket is a credential and is kept out of the log
        if (logger.isDebugEnabled())
            logger.debug(String.format("CAS proxy ticket is obtained for user '%s'", user));

        // The ticket is prefixed for the dm_cas plug-in: ticket PT-1 becomes
        // DM_PLUGIN=dm_cas/PT-1. It then goes through the same password path as get.
        String password = "DM_PLUGIN=dm_cas/" + proxyTicket;
        IDfSessionManager dfSessionManager = getSessionManager(repositoryName, user, password);
        if (logger.isTraceEnabled())
            logger.trace(String.format("Cas Proxy Session Manager created: %s", DfcSessions.toStringSessionManager(dfSessionManager)));
        return dfSessionManager;
    }

    /**
     * <p>Factory method to create IDfSessionManager instance.</p>
     * <p/>
     * <p>Use the setIdentity(String, DfLoginInfo) method with the PrincipalMode property of DfLoginInfo to
     * instantiate a session manager with a user principal.</p>
     * <p/>
     * <p>For Principal validation, {@link IDfSessionManager#setIdentity(String, com.documentum.fc.common.IDfLoginInfo)}
     * API is called.</p>
     *
     * @param repositoryName Given repository name.
     * @param user           Given principal.
     * @return DfSessionManager
     * @see {@link IDfSessionManager#setIdentity(String, com.documentum.fc.common.IDfLoginInfo)} API.
     */
    public IDfSessionManager getForPrincipal(final String repositoryName, final String user) throws DfException
    {
        IDfLoginInfo login = new DfLoginInfo();
        login.setUser(user);
        // Principal mode is switched on, and no password, ticket or credential is supplied.
        login.setPrincipalMode(true);
        IDfSessionManager dfSessionManager = DfClient.getLocalClient().newSessionManager();
        dfSessionManager.setIdentity(repositoryName, login);
        if (logger.isTraceEnabled())
            logger.trace("Principle Session Manager created: " + DfcSessions.toStringSessionManager(dfSessionManager));
        return dfSessionManager;
    }


    public IDfSessionManager getForRsaCtSession(final String repositoryName, final String user, final Object credential, final String argument) throws DfException
    {
        // the RSA code goes to the dm_rsa plug-in as the password, the extra argument as user arg 1
        IDfLoginInfo loginInfo = new DfLoginInfo();
        loginInfo.setUser(user);
        // The credential is joined by string conversion, so a null credential yields
        // DM_PLUGIN=dm_rsa/null.
        loginInfo.setPassword("DM_PLUGIN=dm_rsa/" + credential);
        loginInfo.setUserArg1(argument);
        IDfSessionManager dfSessionManager = DfClient.getLocalClient().newSessionManager();
        dfSessionManager.setIdentity(repositoryName, loginInfo);
        if (logger.isTraceEnabled())
            logger.trace("RSA Session Manager created: " + DfcSessions.toStringSessionManager(dfSessionManager));
        return dfSessionManager;
    }

    public IDfSessionManager getForSMCtSession(final String repositoryName, final String user, final Object credential) throws DfException
    {
        // the SiteMinder ticket goes to the dm_netegrity plug-in as the password
        IDfLoginInfo loginInfo = new DfLoginInfo();
        loginInfo.setUser(user);
        // As with RSA, a null credential becomes the text null after the prefix.
        loginInfo.setPassword("DM_PLUGIN=dm_netegrity/" + credential);
        IDfSessionManager dfSessionManager = DfClient.getLocalClient().newSessionManager();
        dfSessionManager.setIdentity(repositoryName, loginInfo);
        if (logger.isTraceEnabled())
            logger.trace("SiteMinder Session Manager created: " + DfcSessions.toStringSessionManager(dfSessionManager));
        return dfSessionManager;
    }

    /**
     * <p> create an IDfSessionManager with empty identity.</p>
     *
     * @param repositoryName user supplied repository name.
     * @return a session manager with empty identity.
     */
    public IDfSessionManager get(final String repositoryName) throws DfException
    {
        // No identity is registered for repositoryName or any other repository; the name only
        // appears in the signature.
        IDfSessionManager dfSessionManager = DfClient.getLocalClient().newSessionManager();
        if (logger.isTraceEnabled())
            logger.trace("Empty identity Session Manager created: " + DfcSessions.toStringSessionManager(dfSessionManager));
        return dfSessionManager;
    }

    /**
     * This is shared by the password and CAS paths. The identity is tied to repositoryName alone.
     */
    private IDfSessionManager getSessionManager(final String repositoryName, String user, Object password) throws DfException
    {
        IDfLoginInfo login = new DfLoginInfo();
        login.setUser(user);
        login.setPassword((String) password);
        IDfSessionManager dfSessionManager = DfClient.getLocalClient().newSessionManager();
        dfSessionManager.setIdentity(repositoryName, login);
        return dfSessionManager;
    }
}
