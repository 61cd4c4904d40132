/*
 * Authenticates incoming SOAP requests by accepting a Kerberos service ticket from the message's
 * binary security token header and adding the delegated credential it yields to the service
 * context as an identity. Settings come from JNDI environment entries, read once per handler
 * instance by the field initializers, and the constructor copies two of them into JVM system
 * properties. For each message, updateServerServiceContext calls acceptServiceTicket, which swaps
 * the JAAS and krb5 system properties under a class-wide lock while the ticket is accepted and
 * then puts them back. A cached DFC session manager is evicted when the new credential outlives
 * the one it holds.
 */
package com.emc.documentum.fs.rt.handlers;

import com.documentum.fc.client.IDfSessionManager;
import com.emc.documentum.fs.datamodel.core.context.BinaryIdentity;
import com.emc.documentum.fs.datamodel.impl.soap.BinarySecurityToken;
import com.emc.documentum.fs.rt.AuthenticationException;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.SessionManagerFactory;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.ServiceResourceBundle;
import com.emc.documentum.fs.rt.impl.handler.ServerContextHandlerBase;
import com.emc.documentum.kerberos.utility.AcceptResult;
import com.emc.documentum.kerberos.utility.KerberosUtility;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;
import javax.xml.soap.SOAPException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

/**
 * Server-side handler that maps a Kerberos ticket from the SOAP header to an identity in the service context.
 */
public class KerberosTokenServerHandler extends ServerContextHandlerBase {
    private static final IDfsLogger LOG = DfsLogger.getLogger(KerberosTokenServerHandler.class);

    /**
     * Field initializers run before the constructor body, so these values are ready there; each is
     * null when its JNDI entry is missing, and any other lookup failure propagates as the
     * constructor's NamingException.
     */
    private String DFS_SPN = getEnvVariable("dfs.spn");
    private String JAAS_CONFIG = getEnvVariable("jaas.config");
    private String KRB5_CONFIG = getEnvVariable("krb5.config");
    private String JCSI_NAMESERVERS = getEnvVariable("jcsi.nameservers");
    private String JCSI_MAXPACKSIZE = getEnvVariable("jcsi.maxpacketsize");

    private static final String SYS_JAAS_CONF = "java.security.auth.login.config";
    private static final String SYS_KRB5_CONF = "java.security.krb5.conf";

    private static final String SYS_JCSI_NAMESERVERS = "jcsi.kerberos.nameservers";
    private static final String SYS_JCSI_MAXPACKSIZE = "jcsi.kerberos.maxpacketsize";

    /**
     * Passing clearOnNull false means a missing entry leaves any existing system property as it
     * is; these two properties are set JVM-wide and never restored.
     */
    public KerberosTokenServerHandler() throws NamingException {
        //Set java system properties these two on startup
        setSystemProperty(SYS_JCSI_NAMESERVERS, JCSI_NAMESERVERS, false);
        setSystemProperty(SYS_JCSI_MAXPACKSIZE, JCSI_MAXPACKSIZE, false);

        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("Read from web module: %s=%s", "dfs.spn", DFS_SPN));
            LOG.debug(String.format("Read from web module: %s=%s", "jaas.config", JAAS_CONFIG));
            LOG.debug(String.format("Read from web module: %s=%s", "krb5.config", KRB5_CONFIG));
            LOG.debug(String.format("Read from web module: %s=%s", "jcsi.nameservers", JCSI_NAMESERVERS));
            LOG.debug(String.format("Read from web module: %s=%s", "jcsi.maxpacketsize", JCSI_MAXPACKSIZE));

            LOG.debug(String.format("Check System Property: %s=%s", SYS_JCSI_NAMESERVERS, System.getProperty(SYS_JCSI_NAMESERVERS)));
            LOG.debug(String.format("Check System Property: %s=%s", SYS_JCSI_MAXPACKSIZE, System.getProperty(SYS_JCSI_MAXPACKSIZE)));
        }
    }

    @Override
    protected ServiceContextAdapter updateServerServiceContext(final SOAPMessageContext messageContext) throws Exception {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Kerberos authentication processing enabled on the server side!");
        }

        ServiceContextAdapter serviceContext = null;

        // Null means the header carried no Kerberos token or the accept produced no delegated
        // credential; the context is then left untouched and null is returned.
        GSSCredential credential = acceptServiceTicket(messageContext);
        if (credential == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Ignore Kerberos authentication due to NULL GSSCredential.");
            }
            return serviceContext;
        }

        serviceContext = (ServiceContextAdapter) ContextFactory.getInstance().getContext();
        String username = getCredentialName(credential);
        // The username may be null if reading the GSS name failed, since getCredentialName only
        // logs that error.
        BinaryIdentity identity = new BinaryIdentity(username, credential, BinaryIdentity.CredentialType.KERBEROS_TGT);
        serviceContext.addIdentityBypassingTokenGeneration(identity);
        String key = deriveSsoSessionManagerKey(credential);
        // The identity is added first, so a count of 1 means the Kerberos identity is the only
        // one; if other identities were already present, their existing token is kept.
        if (serviceContext.getIdentityCount() == 1) {
            serviceContext.setToken(key);
        }
        
        IDfSessionManager dfcMgr = SessionManagerFactory.getInstance().getCachedSessionManager(serviceContext);
        if(dfcMgr != null){
        	try {
				// Any exception here, including a failed cast or a missing identity, is only
				// logged, so the request goes on with the cached manager left in place.
				GSSCredential oldCredential = (GSSCredential) dfcMgr.getIdentity("*").getBinaryCredential();
				
				// Clear up the session manager if newer credential is obtained from KDC than 
				// the one that is used for obtaining existing cached session manager.			
				if(credential.getRemainingLifetime() > oldCredential.getRemainingLifetime()){
					if (LOG.isDebugEnabled()) {
	                    LOG.debug(new StringBuilder("TGT-Info:(").append(key).append(")-->Received a TGT from KDC whose life time is greater than existing TGT. Old TGT life time remaining:")
	            		.append(oldCredential.getRemainingLifetime()).append(": New TGT life time remaining:").append(credential.getRemainingLifetime()).toString());
					}
					SessionManagerFactory.getInstance().removeSessionManager(key);
					
					if (LOG.isDebugEnabled()) {
	                    LOG.debug(new StringBuilder("TGT-Info:(").append(key).append(")-->Cleared Session Manager cache").toString());
					}
				}
			} catch (Exception e) {
				LOG.error(e);				
			}
        }
        

        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("Mapped ticket to BinaryIdentity: %s, in ServiceContext: %s, with key %s",
                    identity, serviceContext, serviceContext.getToken()));
        }
        return serviceContext;
    }

    @Override
    protected boolean handleMessageException(SOAPMessageContext messageContext, Throwable throwable) {
        // Only the first failure is recorded, so a later exception does not overwrite the original
        // cause; application scope makes the value visible beyond the handler chain.
        if (messageContext.get("authentication-failure") == null) {
            messageContext.put("authentication-failure", new AuthenticationException(throwable.getMessage(), throwable));
            messageContext.setScope("authentication-failure", MessageContext.Scope.APPLICATION);
        }
        return true;
    }

    private String getCredentialName(GSSCredential credential) {
        String name = null;
        try {
            // On GSSException this warns and returns null rather than failing the request.
            name = credential.getName().toString();
        } catch (GSSException e) {
            LOG.warn("Fail to get GSSName", e);
        }
        return name;
    }

    private GSSCredential acceptServiceTicket(final SOAPMessageContext context)
            throws GSSException, SOAPException, JAXBException {
        KerberosBinarySecurityToken token = getKerberosBinarySecurityToken(context);

        if (token == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("No Kerberos ticket found in SOAP header");
            }
            return null;
        } else if (LOG.isDebugEnabled()) {
            // Logs a SHA-1 hex digest of the ticket bytes, which identifies the ticket without
            // writing it to the log.
            LOG.debug("Found Kerberos ticket in SOAP header: " + DigestUtils.shaHex(token.getDecodedValue()));
        }
        
        // The SPN check runs only after a token is found, so a missing SPN fails only requests
        // that carry a ticket.
        if (StringUtils.isBlank(DFS_SPN)) {
            throw new IllegalArgumentException(ServiceResourceBundle.getInstance().getFormattedString("E_KRB_SPN_NOT_SPECIFIED", new Object[]{"web.xml"}));
        }

        // Tickets whose value type is in the wrapped set are rejected before any JVM state is
        // changed.
        if (KerberosValueType.Wrapped.contains(token.getValueType())) {
            throw new UnsupportedOperationException(
                    ServiceResourceBundle.getInstance().getFormattedString("E_KRB_WRAPPED_TICKET_NOT_SUPPORTED", new Object[0]));
        }

        // System properties are JVM-global, so the lock is on the class rather than the instance,
        // and every accept across all handler instances runs one at a time.
        synchronized (KerberosTokenServerHandler.class) {
        // Each call returns the prior value, which the finally block puts back; for example, if
        // the JAAS property was unset and JAAS_CONFIG is set, the restore call gets null and
        // clears the property again.
        final String currentJaasConf = setSystemProperty(SYS_JAAS_CONF, JAAS_CONFIG, false);
        final String currentKrb5Str = setSystemProperty(SYS_KRB5_CONF, KRB5_CONFIG, false);

        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("Check System Property: %s=%s", SYS_JAAS_CONF, System.getProperty(SYS_JAAS_CONF)));
            LOG.debug(String.format("Check System Property: %s=%s", SYS_KRB5_CONF, System.getProperty(SYS_KRB5_CONF)));
        }

        try {
            // The decoded ticket bytes are encoded back to a Base64 string because accept takes
            // the ticket in that form along with the SPN.
            AcceptResult result = KerberosUtility.accept(
                    DFS_SPN,
                    new String(Base64.encodeBase64(token.getDecodedValue()))
            );
            return result.getDelegatedCred();
        } finally {
            setSystemProperty(SYS_JAAS_CONF, currentJaasConf, true);
            setSystemProperty(SYS_KRB5_CONF, currentKrb5Str, true);
        }
        }
    }

    /**
     * Returns the property's value before the call in both branches; a null value sets nothing and
     * clears the property only when clearOnNull is true.
     */
    private String setSystemProperty(final String key, final String value, final boolean clearOnNull) {
        final String previousValue;
        if (value != null) {
            previousValue = System.setProperty(key, value);
        } else {
            previousValue = System.getProperty(key);
            if (clearOnNull) {
                System.clearProperty(key);
            }
        }
        return previousValue;
    }

    /**
     * A missing entry is logged at info level and yields null, while failing to look up
     * java:comp/env itself throws; both contexts are closed in finally blocks.
     */
    private String getEnvVariable(String envVariable) throws NamingException {
        String envStr = null;
        String nameCtx = "java:comp/env";
        InitialContext initialCtx = new InitialContext();
        try {
        Context ctx = (Context) initialCtx.lookup(nameCtx);

        try {
            envStr = (String) ctx.lookup(envVariable);
        } catch (NamingException ne) {
            LOG.info(String.format("Could not lookup JNDI entry for '%s': %s", envVariable, ne.getMessage()));
        } finally {
            ctx.close();
        }
        } finally {
            initialCtx.close();
        }
        return envStr;
    }

    private KerberosBinarySecurityToken getKerberosBinarySecurityToken(final SOAPMessageContext context)
            throws JAXBException {
        // Returns null when the header holds no Kerberos-type binary token; otherwise the token is
        // wrapped so its decoded value and value type can be read.
        BinarySecurityToken token = getBinarySecurityToken(context, BinaryTokenType.KERBEROS);
        return token == null ? null : new KerberosBinarySecurityToken(token);
    }
}
