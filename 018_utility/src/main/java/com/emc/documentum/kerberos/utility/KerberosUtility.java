package com.emc.documentum.kerberos.utility;

import com.emc.documentum.kerberos.utility.actions.ActionFactory;
import com.emc.documentum.kerberos.utility.actions.IAcceptAction;
import com.emc.documentum.kerberos.utility.actions.IDelegateAction;
import com.emc.documentum.kerberos.utility.quest.LibraryVerifier;

import java.io.IOException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import jcifs.spnego.NegTokenInit;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

/**
 * Static utility: JAAS login, service ticket acceptance and delegation.
 */
public final class KerberosUtility
{

    /**
     * Delegates the credential which were created in the accept state.
     * 
     * @param targetPrincipal
     *         The delegation target principal's name.
     * @param sourceCredential
     *         The {@link GSSCredential} which wants to delegate on the
     *         targetPrincipal. This credential may be obtained in the
     *         {@link KerberosUtility#accept(String, String)} method.
     * @return the result of the delegate action for this targetPrincipal.
     */
    public static String delegate(String targetPrincipal, GSSCredential sourceCredential) throws GSSException
    {
        // remove domain if the flow doesn't require it
        targetPrincipal = removeDomainInfoIfNotRequired(targetPrincipal);

        return executeDelegateAction(targetPrincipal, sourceCredential);
    }

    /**
     * Accepts a Kerberos service ticket.
     *
     * @param sourcePrincipal
     *         Service principal's name, used to find the login configuration
     *         to log in with.
     *
     * @param serviceTicket the Kerberos service ticket sent by the client, encoded in Base64, for
     * 			instance obtained with the {@link KerberosUtility#getSTFromSpenegoToken(String)} method
     *
     * @return the accept result, whose delegated credential can be used to delegate on a target
     *         application, with the call of the {@link KerberosUtility#delegate(String, GSSCredential)}
     *         method.
     * 
     */
    public static AcceptResult accept(String sourcePrincipal, String serviceTicket) throws GSSException
    {
        // remove domain if the flow doesn't require it
        sourcePrincipal = removeDomainInfoIfNotRequired(sourcePrincipal);

        // The JAAS login runs before the ticket is decoded, so a malformed ticket still costs a
        // login. Login failures surface as IllegalArgumentException.
        Subject acceptSubject = getLoginSubject(sourcePrincipal); 

        byte[] sourceST;
        try {
            // A null ticket also ends up here and is reported as IllegalArgumentException.
            sourceST = new Base64().decode(serviceTicket.getBytes());
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        return executeAcceptAction(acceptSubject, sourcePrincipal, sourceST);
    }

    public static String getSTFromSpenegoToken(String base64EncodedSpnegoToken) {
        try {
            NegTokenInit negToken = new NegTokenInit(new Base64().decode(base64EncodedSpnegoToken.getBytes()));
            // The mechanism token is Base64-encoded again so that it can be passed straight to
            // accept.
            return new String(new Base64().encode(negToken.getMechanismToken()));
        } catch (IOException ioEx) {
            throw new IllegalArgumentException(ioEx.getMessage(), ioEx);
        }
    }

    /**
     * Checks whether the given authorization token is NTLM token or not.
     * The token may be Base64 encoded, in this case it is decoded
     * and the verification is done again.
     * @param token
     * @return true if the token is NTLM, false otherwise
     */
       public static boolean isNTLMToken(byte[] token)
    {
    	   // The raw bytes are checked first. Only if that fails are they treated as Base64 and
    	   // checked again.
    	   boolean isNTLMToken = checkNTLMFormat(token);
    	   if(!isNTLMToken)
    	   {
    		   byte[] decodedToken = new Base64().decode(token);
    		   isNTLMToken = checkNTLMFormat(decodedToken);
    		   
    	   }
    	return isNTLMToken;
    }

    private static boolean checkNTLMFormat(byte[] token)
    {
        // Only the first 8 bytes are compared, and shorter tokens are rejected.
        if(token != null && token.length >= s_NTLMtoken.length) {
	        for (int i = 0; i < s_NTLMtoken.length; i++)
	        {
	            if (token[i] != s_NTLMtoken[i])
	            {
	                return false;
	            }
	        }
	        return true;
        }
        else {
        	return false;
        }
    }

    private static AcceptResult executeAcceptAction(Subject acceptSubject, String sourcePrincipal, byte[] sourceST) throws GSSException
    {
        IAcceptAction acceptAction = ActionFactory.getInstance().getAcceptAction(sourcePrincipal, sourceST, acceptSubject);
        return (AcceptResult) executePrivilegedAction(acceptSubject, acceptAction);
    }

    private static String executeDelegateAction(String targetPrincipal, GSSCredential credential) throws GSSException
    {
        // ConstrGSSCredentialWrapper is not a GSSCredentialWrapper, so it takes the path below
        // with the wrapper itself as the credential.
        if (credential instanceof GSSCredentialWrapper)
        {
            GSSCredentialWrapper credentialWrapper = (GSSCredentialWrapper) credential;
            IDelegateAction delegateAction = ActionFactory.getInstance().getDelegateAction(
                    targetPrincipal, credentialWrapper.getDelegate());
            return (String) executePrivilegedAction(credentialWrapper.getSubject(),
                    delegateAction);
        }
        // This path runs on the current thread without Subject.doAs.
        return ActionFactory.getInstance().getDelegateAction(targetPrincipal, credential).run();
    }

    private static Object executePrivilegedAction(Subject asSubject,
            PrivilegedExceptionAction privAction) throws GSSException
    {
        try
        {
            return Subject.doAs(asSubject, privAction);
        }
        catch (PrivilegedActionException e)
        {
            // GSSException and RuntimeException causes are rethrown as they are, and any other
            // cause is wrapped in a RuntimeException.
            if (e.getCause() instanceof GSSException)
            {
                throw (GSSException) e.getCause();
            }
            else if (e.getCause() instanceof RuntimeException)
            {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * This uses the same naming rule as ConstrGSSCredentialWrapper.getLoginContextName; keep the
     * two in step so that both find the same JAAS entry. Example: "svc/host1.dom:88" gives
     * "svc-host1-dom-88".
     */
    private static Subject getLoginSubject(String sourcePrincipal)
    {
        String partialContextName;
        String contextName = null;
        int index;

        index = sourcePrincipal.indexOf(REALM_SEPARATOR);
        partialContextName = sourcePrincipal.replaceFirst(SPN_SEPARATOR, CTX_SEPARATOR);
        contextName = (index != -1 ? partialContextName.substring(0, index) : partialContextName);
        if(contextName.contains(PORT_SEPARATOR)) {
        	contextName = contextName.replaceFirst(PORT_SEPARATOR, CTX_SEPARATOR);
        }
        contextName = contextName.replace('.', '-');

        LoginContext loginContext = createLoginContext(contextName);

        // The subject filled in by login is returned. The LoginContext itself is dropped without
        // logout.
        return loginContext.getSubject();
    }

    private static LoginContext createLoginContext(String contextName)
    {
        LoginContext loginContext = null;
        try
        {
            loginContext = new LoginContext(contextName);
            // On Java 1.6 without the library, logins are serialized on the class lock.
            if (isThreadSafetyRequired())
            {
                synchronized (KerberosUtility.class)
                {
                    loginContext.login();
                }
            }
            else
            {
                loginContext.login();
            }
        }
        catch (LoginException e)
        {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return loginContext;
    }

    private static boolean isThreadSafetyRequired()
    {
        // The prefix "1.6" matches version strings such as "1.6.0_45".
        return System.getProperty(JAVA_VERSION).startsWith("1.6")
               && isQuestImplementationNotUsed();
    }

    private static boolean isQuestImplementationNotUsed()
    {

        // The library being absent is equivalent to the domain being required.
        return isDomainRequired();
    }

    public static String removeDomainInfoIfNotRequired(String sourcePrincipal) {

        // When the library is present, the realm is cut off: "svc/host@REALM" becomes "svc/host".
        // A name without "@" is left unchanged.
        if (!isDomainRequired())
        {
            int index = sourcePrincipal.indexOf(REALM_SEPARATOR);
            sourcePrincipal = (index != -1 ? sourcePrincipal.substring(0, index) : sourcePrincipal);
        }
        return sourcePrincipal;
    }

    public static boolean isDomainRequired()
    {

        return !LibraryVerifier.isQuestLibraryAvailable();
    }

    // byte 0x4e, 0x54, 0x4c, 0x4d, 0x53, 0x53, 0x50, 0x00 are "NTLMSSP\0" in
    // string
    private final static byte[] s_NTLMtoken =
        { 0x4e, 0x54, 0x4c, 0x4d, 0x53, 0x53, 0x50, 0x00 };
    private static final String JAVA_VERSION = "java.version";
    private static final String SPN_SEPARATOR = "/";
    private static final String CTX_SEPARATOR = "-";
    private static final String REALM_SEPARATOR = "@";
    private static final String PORT_SEPARATOR = ":";
}
