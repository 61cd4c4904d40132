package com.emc.documentum.kerberos.utility;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;

/**
 * The AcceptResult class is returned by the Kerberos Utility's accept method.
 *<p>
 *This class is designed to be thread-safe.
 */
public final class AcceptResult
{

    /**
     * This constructor cannot be used to Return a delegated credential. 
     * Only the {@link AcceptResult#AcceptResult(String, GSSContext, Subject)} 
     * constructor can be used.
     *<p>
     * Note: you cannot use this constructor to obtain delegated credential
     * - call this constructor if you have no  
     * reason to delegate credential.
     * 
     * @param mutualAuthToken
     *         The mutual authentication token. If the Kerberos client sends a mutual
     *         authentication request then it is the responsibility of the server to send 
     *         this response back to the client.
     *         
     * @param sourceCredential
     *         The Kerberos credential of the principal.
     *         
     * @param mutualAuthEnabled
     *         When set as true, it indicates that the Kerberos client requested mutual authentication.
     */
    public AcceptResult(String mutualAuthToken, GSSCredential sourceCredential, boolean mutualAuthEnabled) {

        // No name is given, so getGSSName returns null for this result.
        this(mutualAuthToken, sourceCredential, mutualAuthEnabled, null);
    }

    /**
     * This constructor cannot be used to Return a delegated credential. 
     * Only the {@link AcceptResult#AcceptResult(String, GSSContext, Subject)} 
     * constructor can be used.
     *<p>
     * Note: you cannot use this constructor to obtain delegated credential
     * - call this constructor if you have no  
     * reason to delegate credential.
     * 
     * @param mutualAuthToken
     *         The mutual authentication token. If the Kerberos client sends a mutual
     *         authentication request then it is the responsibility of the server to send 
     *         this response back to the client.
     *         
     * @param sourceCredential
     *         The Kerberos credential of the principal.
     *         
     * @param mutualAuthEnabled
     *         When set as true, it indicates that the Kerberos client requested mutual authentication.
     *            
     * @param gssName This {@link GSSName} object is directly set and used by 
     * AcceptResult methods {@link AcceptResult#getGSSName()}
     */
    public AcceptResult(String mutualAuthToken, GSSCredential sourceCredential, boolean mutualAuthEnabled, GSSName gssName) {

        // With no context, getDelegatedCred always returns null, so the source credential stored
        // here is not returned through it. getSubject also returns null.
        m_mutualAuthToken = mutualAuthToken;
        m_delegatedCred = sourceCredential;
        m_isMutualAuthEnabled = mutualAuthEnabled;
        m_gssName = gssName;
        m_context = null;
        this.m_subject = null;
    }

    /**
     * This constructor can be used to return a delegated credential
     * @param mutualAuthToken
     *         The mutual authentication token. If the Kerberos client sends a mutual
     *         authentication request then it is the responsibility of the server to send 
     *         this response back to the client.
     *         
     * @param context This {@link GSSContext} object is directly set and used by 
     * {@link AcceptResult} method {@link AcceptResult#getDelegatedCred()}
     * @param subject the subject the context was accepted with
     */
    public AcceptResult(String mutualAuthToken, GSSContext context, Subject subject) {

        // The context must not be null: its mutual authentication state is read right away.
        // m_delegatedCred and m_gssName keep their null defaults, so both getters work from the
        // context.
        m_mutualAuthToken = mutualAuthToken;
        // the mutual authentication state is taken from the established context
        m_isMutualAuthEnabled = context.getMutualAuthState();
        m_context = context;
        m_subject = subject;
    }


    /**
     * When set as true, it indicates that mutual authentication was requested.
     * @return true if mutual authentication is enabled, and false otherwise.
     */
    public boolean isMutualAuthEnabled() {
        return m_isMutualAuthEnabled;
    }

    /**
     * The mutual authentication token. As a remote user, if the server
     * authentication is requested the receiver must send this response to the
     * remote client. Therefore, the remote client can identify the server. If
     * server authentication is not requested, this token should be ignored.
     */
    public String getMutualAuthToken()
    {
        return m_mutualAuthToken;
    }

    /**
     * The delegate credential, which can next be used on another target.
     * <p>
     * This credential is used to be able to process a new authentication on
     * another server on behalf of the first client.
     * @return the  GSSCredential, or null if this result holds no context
     * @throws GSSException
     */
    public synchronized GSSCredential getDelegatedCred() throws GSSException
    {
        // m_delegatedCred stays null whenever a context is set. Each call therefore builds a new
        // wrapper through the factory and caches nothing.
        if(m_context != null && m_delegatedCred == null) {
            return GssCredentialWrapperFactory.getGSSCredential(m_context.getDelegCred(), m_subject, m_context);
        }
        else {
            return null;
        }
    }

    /**
     * The GSSName object of the client
     * @return the given {@link GSSName}, or null if none is available
     * @throws GSSException
     */
    public synchronized GSSName getGSSName() throws GSSException {

        // check if the get operation was called more than once, we then return the already retrieved instance - if any.
        if(m_context != null && m_gssName == null) {
            // The name is cached after the first lookup, and the lock lets only one thread fetch
            // it. If getSrcName yields null, the lookup runs again on the next call.
            m_gssName = m_context.getSrcName();
        }

        return m_gssName;
    }

	/**
	 * This is null for results built from a credential rather than a context.
	 */
	public Subject getSubject() {
		return m_subject;
	}

    /**
     * Only m_delegatedCred and m_gssName can change after construction, and m_gssName is written
     * only inside the synchronized getGSSName.
     */
    private final boolean m_isMutualAuthEnabled;
    private final String m_mutualAuthToken;
    private final GSSContext m_context;
    private final Subject m_subject;
    private GSSCredential m_delegatedCred = null;
    private GSSName m_gssName = null;

}
