package com.emc.documentum.kerberos.utility;

import com.emc.documentum.kerberos.utility.actions.AcceptAction;
import com.emc.documentum.kerberos.utility.actions.DelegateAction;
import com.emc.documentum.kerberos.utility.actions.IAcceptAction;
import com.emc.documentum.kerberos.utility.actions.IDelegateAction;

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
 *
 * This utility class simplifies and minimizes the number of calls
 * involved in this kerberos authentication during the java login process.
 *
 */
public final class KerberosUtility
{
    private static final String SPN_SEPARATOR   = "/";
    private static final String CTX_SEPARATOR   = "-";
    private static final String REALM_SEPARATOR = "@";
    private static final String PORT_SEPARATOR  = ":";

    /**
     * Delegate the Service ticket to targeted SPN.
     * 
     * @param targetSPN used for delegation
     * @param delegatedCred represents the delegated credential 
     * 
     * @return base64 encoded new service ticket for the targeted SPN
     * @throws GSSException
     */
    public static String delegate(String targetSPN, GSSCredential delegatedCred) throws GSSException {
    	return executeDelegateAction(targetSPN, delegatedCred);
    }

    /**
     * Authenticates the user given a SPN and a Kerberos service ticket.
     *
     * @param sourceSPN The source name associated with the service ticket
     *
     * @param serviceTicket The Base64-encoded service ticket given to the client
     *
     * @return an instance of the AcceptResult class, which provides additional
     * information related to the authentication process. It can potentially
     * contain a mutual authentication field in the case that mutual authentication
     * was requested from the client.
     *
     * @throws GSSException
     * @throws IllegalArgumentException 
     */
    public static AcceptResult accept(String sourceSPN, String serviceTicket) throws GSSException 
    {        
        // Logging in happens before the ticket is decoded. A login failure surfaces as
        // IllegalArgumentException before the ticket is checked.
        Subject acceptSubject = getLoginSubject(sourceSPN);

        byte[] sourceST =null;
        try
        {
        // A null ticket or a decoding error is rethrown as IllegalArgumentException.
        sourceST = (new Base64()).decode(serviceTicket.getBytes());
        }
        catch (Exception e)
        {
          throw new IllegalArgumentException(e.getMessage(), e);
        } 

        return executeAcceptAction(acceptSubject, sourceSPN, sourceST);
    }


    /**
     * Gets the service ticket from a Base64-encoded SPNEGO token
     *
     * @param base64EncodedSpnegoToken A Base64-encoded SPNEGO token
     *
     * @return The service ticket
     * @throws IllegalArgumentException 
     */
    public static String getSTFromSpenegoToken(String base64EncodedSpnegoToken)
    {
        try {
            // Only the Kerberos mechanism token inside the SPNEGO wrapper is kept. It is
            // re-encoded as Base64 so the result can be passed straight to accept().
            NegTokenInit negToken = new NegTokenInit((new Base64()).decode(base64EncodedSpnegoToken.getBytes()));
            return new String((new Base64()).encode(negToken.getMechanismToken()));
        }
        catch(IOException ioEx) { throw new IllegalArgumentException(ioEx.getMessage(), ioEx); }
    }

    /**
     * Given a raw or base64 encoded token checks to see if it is an NTLM format
     * 
     * @param token the token bytes
     * @return true if the token is in NTLM format
     */
    public static boolean isNTLMToken(byte[] token){
    	// The raw bytes are tried first. Only if they lack the signature are they Base64-decoded
    	// and checked again, so both raw and encoded tokens are accepted.
    	boolean isNTLMToken = checkNTLMFormat(token);
    	if(!isNTLMToken) {
			byte[] decodedToken = (new Base64()).decode(token);
			isNTLMToken = checkNTLMFormat(decodedToken);
		}
		return isNTLMToken;
    }
    
    
    private static boolean checkNTLMFormat(byte[] token){
    		// A prefix match on the 8-byte signature. A null token or one shorter than 8 bytes is
    		// never NTLM.
    		if(token != null && token.length >= s_NTLMtoken.length) {
    			for (int i=0; i < s_NTLMtoken.length; i++) {
    				if (token[i] != s_NTLMtoken[i])
    					return false;
    		    }
    			return true;
    		}
    	return false;	
    }
    
    /**
     * Executes the accept action for java login process
     * @param acceptSubject
     * @param sourceSPN
     * @param sourceST
     * @return AcceptResult
     * @throws GSSException
     */
    private static AcceptResult executeAcceptAction(Subject acceptSubject, String sourceSPN, byte[] sourceST) throws GSSException {
        IAcceptAction acceptAction = new AcceptAction(sourceSPN, sourceST, acceptSubject);
        // Runs under the subject from the login, so the GSS layer can find the service's keys
        // among that subject's credentials.
        return (AcceptResult)executePrivilegedAction(acceptSubject, acceptAction);
    }
    
    /**
     * Execute the DelegateAction
     * @param targetSPN
     * @param credential
     * @return String representing the new service ticket.
     * @throws GSSException
     */
    private static String executeDelegateAction(String targetSPN, GSSCredential credential) throws GSSException {
    	// A wrapper from AcceptResult is unwrapped and run under the subject that accepted the
    	// ticket. Any other credential runs directly, with no Subject.doAs.
    	if(credential instanceof GSSCredentialWrapper) {
            GSSCredentialWrapper credentialWrapper = (GSSCredentialWrapper)credential;
            // use the same subject to run the DelegateAction as the one that was used in AcceptAction
            IDelegateAction delegateAction = new DelegateAction(targetSPN, credentialWrapper.getDelegate());
            return (String)executePrivilegedAction(credentialWrapper.getSubject(), delegateAction);
    	} else {
            return new DelegateAction(targetSPN, credential).run();
    	}
    }
    
    /**
     * Executes the privileged action for internal java login process
     * @param asSubject
     * @param privAction
     * @return Object AcceptResult in case of accept
     * @throws GSSException
     */
    private static Object executePrivilegedAction(final Subject asSubject, final PrivilegedExceptionAction privAction) throws GSSException {
        try { 
            // A GSSException or RuntimeException from the action is rethrown as is. Any other
            // checked cause is wrapped in a RuntimeException.
            return Subject.doAs(asSubject, privAction);
        } catch(PrivilegedActionException e) {
            if (e.getCause() instanceof GSSException)
                throw (GSSException)e.getCause();
            else if(e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            else
                throw new RuntimeException(e.getCause());
        }
    }

    /**
     * get the Subject corresponding to a spnName
     *
     * @param spnName The spnName
     *
     * @return Subject used for further target operations like accept/delegate
     */
    private static Subject getLoginSubject(String spnName)
    {
        // The index is taken on the original name. That is still valid after the next line,
        // because "/" is replaced by the one-character "-" and the length does not change.
        int index = spnName.indexOf(REALM_SEPARATOR);
        // Example: "svc/a.b:80@R" becomes "svc-a.b:80" (the realm is cut at index 10), then
        // "svc-a.b-80", then "svc-a-b-80". Only the first "/" and the first ":" are replaced.
        String partialContextName = spnName.replaceFirst(SPN_SEPARATOR, CTX_SEPARATOR);
        String contextName = (index != -1) ? partialContextName.substring(0,index) : partialContextName;
        if (contextName.contains(PORT_SEPARATOR))
        {
            contextName = contextName.replaceFirst(PORT_SEPARATOR, CTX_SEPARATOR);
        }
        
        // ensure that the contextName which will be used to perform the negotiation is consistent;
        // it should be the same as what is entered in the JAAS Configuration file
        contextName = contextName.replace('.', '-');
        
        LoginContext loginContext = createLoginContext(contextName);
        return loginContext.getSubject();
    }

    /**
     * Creates a login context object that will build the subject
     * for the SPN specified  
     * @param contextName
     * @return LoginContext
     */
    private static LoginContext createLoginContext(String contextName)
    {
        
        LoginContext loginContext =null;
        try
        {
         // The derived name must match an entry in the JAAS configuration. A missing entry or a
         // failed login becomes IllegalArgumentException.
         loginContext = new LoginContext(contextName);
         loginContext.login();
        }
        catch(LoginException e)
        { 
           throw new IllegalArgumentException(e.getMessage(),e);
        }
        return loginContext;
    }

    /////////////////////////// Private Members ///////////////////////////
    private static final byte s_NTLMtoken[] = new byte[] { 'N', 'T', 'L', 'M', 'S', 'S', 'P', 0 };
}
