package com.emc.documentum.kerberos.utility;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;

/**
 * This represents the result of an accept attempt in the
 * Kerberos authentication process. This may also contain a mutual authentication
 * token.
 */
public final class AcceptResult
{

    /**
     * Constructs an AcceptResult instance with the GSSContext and Subject
     * being provided for deferred access of the delegated credential and principal identifier
     * 
     * @param mutualAuthData The token for mutual authentication
     * @param gssContext The corresponding GSSContext
     * @param subject The subject
     * 
     */
    public AcceptResult(String mutualAuthData, GSSContext gssContext, Subject subject)
    {
        // The context must be non-null: its mutual-auth state is read here, once, while the other
        // context-derived values are read later, on demand.
        m_mutualAuthToken = mutualAuthData;
        m_isMutualAuthEnabled = gssContext.getMutualAuthState();
        m_context = gssContext;
        m_subject = subject;
    }

    /**
     * Attempts to create an <code>AcceptResult</code> based on the source SPN
     * and a service ticket. It is expected in this case that a GSSCredential representing
     * the service will be returned from a successful accept invocation. This
     * constructor does not provide a Subject for accessing
     * the delegated credentials in the constrained case
     * @param mutualAuthData The token for mutual authentication
     * @param gssCredential The credential
     * @param isMutualEnabled Specifies whether or not mutual authentication
     * should be enabled
     * @param gssName The principal name
     * 
     */
    public AcceptResult(String mutualAuthData, GSSCredential gssCredential, boolean isMutualEnabled, GSSName gssName)
    {
        // There is no context or subject here, so both getters return exactly what was passed in.
        m_mutualAuthToken = mutualAuthData;
        m_delegatedCred = gssCredential;
        m_isMutualAuthEnabled = isMutualEnabled;
        m_gssName = gssName;
        m_context = null;
        m_subject = null;
    }
    
    /**
     * Constructor
     * @param mutualAuthData The token for mutual authentication
     * @param gssCredential The credential
     * @param isMutualEnabled Specifies whether or not mutual authentication
     * should be enabled
     * 
     */
    public AcceptResult(String mutualAuthData, GSSCredential gssCredential, boolean isMutualEnabled)
    {
        // The principal name stays null, so getGSSName returns null for results built this way.
        this(mutualAuthData, gssCredential, isMutualEnabled, null);
    }

    /**
     * Indicates whether or not Kerberos GSS mutual authentication should
     * occur after a call to accept is affected.
     *
     * @return true if it is desired to perform Kerberos authentication,
     * otherwise false
     */
    public boolean isMutualAuthEnabled()
    {
        return m_isMutualAuthEnabled;
    }

    /**
     * Returns the string representing the opaque token to
     * be used to perform Kerberos mutual authentication.
     *
     * @return the string representing the opaque token to perform Kerberos
     * mutual authentication
     */
    public String getMutualAuthToken()
    {
        return m_mutualAuthToken;
    }

    /**
     * Returns the GSSCredential that can be used to represent a service in
     * the accept invocation, if the second constructor is used. Otherwise,
     * if the first constructor is used, the wrapped delegated credential, if any,
     * is returned.
     * @return The GSSCredential itself
     * @throws GSSException
     */
    public synchronized GSSCredential getDelegatedCred() throws GSSException
    {
        // Only the context-backed result reaches this branch. It builds a new wrapper on every
        // call, and the wrappers compare equal through the credential they wrap. The subject is
        // carried along so that delegate() can run under it.
        if (this.m_context != null && this.m_delegatedCred == null)
        {
            return new GSSCredentialWrapper(this.m_context.getDelegCred(), this.m_subject, this.m_context);
        }
        else
        {
            return this.m_delegatedCred;
        }
    }

    /**
     * Gets the GSS name of the source principal
     * 
     * @return The GSS name of the source principal
     * @throws GSSException
     */
    public synchronized GSSName getGSSName() throws GSSException
    {
        // The source name is fetched from the context on the first call and cached. The method is
        // synchronized because this write is lazy.
        if (this.m_context != null && this.m_gssName == null)
        {
            this.m_gssName = this.m_context.getSrcName();
        }
        return this.m_gssName;
    }
    
    /**
     * Gets the subject that can be passed to a privileged action 
     * or used extract the principals or credentials for the subject. 
     * @return The subject that will be used to invoke a privileged action 
     * or to extract the principals or credentials for the subject.
     */
    public Subject getSubject()
    {
        return this.m_subject;
    }

    /////////////////////////// Private Members ///////////////////////////
    private final boolean m_isMutualAuthEnabled;
    private final String m_mutualAuthToken;
    private final GSSContext m_context;
    private final Subject m_subject;
    /**
     * Set only by the credential-based constructors. With a context, it stays null.
     */
    private GSSCredential m_delegatedCred = null;
    private GSSName m_gssName = null;
}
