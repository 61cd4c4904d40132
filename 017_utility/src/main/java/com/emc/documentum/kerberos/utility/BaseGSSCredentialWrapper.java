package com.emc.documentum.kerberos.utility;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * This class is meant to serve as the base class for any 
 * objects that hope to wrap an instance of GSSCredential.
 * It provides default functionality.
 */
abstract class BaseGSSCredentialWrapper implements GSSCredential
{
	/**
	 * Kept so that KerberosUtility.delegate can run the delegation under the same subject that
	 * accepted the ticket.
	 */
	private final Subject m_subject;
	private final GSSCredential m_delegate;
	private final GSSContext m_gssContext;
	/**
	 * Constructs an instance of this class given a GSSCredential instance
	 * representing a delegated credential.
	 * 
	 * @param gssCredential The delegate delegated credential
	 * @param subject The subject
	 * @param gssContext The context the credential was obtained from
	 */
	BaseGSSCredentialWrapper(final GSSCredential gssCredential, Subject subject, final GSSContext gssContext)
	{
		// This is checked only when assertions are enabled. Otherwise a null delegate is stored as
		// given.
		assert gssCredential != null;
		this.m_delegate = gssCredential;
		this.m_subject = subject;
		this.m_gssContext = gssContext;
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#add(org.ietf.jgss.GSSName, int, int, org.ietf.jgss.Oid, int)
	 */
	@Override
	public void add(GSSName name, int initLifetime, int acceptLifetime, Oid mech, int usage) throws GSSException
	{
		m_delegate.add(name, initLifetime, acceptLifetime, mech, usage);
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#dispose()
	 */
	@Override
	public void dispose() throws GSSException
	{
		if (isDelegatedCredentialnull()) return;
		m_delegate.dispose();
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#getMechs()
	 */
	@Override
	public Oid[] getMechs() throws GSSException
	{
		if (isDelegatedCredentialnull()) return null;
		return m_delegate.getMechs();
	}


	/**
	 * True only when there is no delegate and the system property "constrained.delegate.enable" is
	 * "true". In that case some getters answer from the context instead.
	 */
	private boolean isDelegatedCredentialnull() {
		return m_delegate == null && Boolean.getBoolean("constrained.delegate.enable");
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#getName()
	 */
	@Override
	public GSSName getName() throws GSSException
	{
		// Without a delegate, the name of the context's source principal stands in.
		if (isDelegatedCredentialnull())
			return m_gssContext.getSrcName();
		return m_delegate.getName();
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#getName(org.ietf.jgss.Oid)
	 */
	@Override
	public GSSName getName(Oid mech) throws GSSException
	{
		return m_delegate.getName(mech);
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#getRemainingAcceptLifetime(org.ietf.jgss.Oid)
	 */
	@Override
	public int getRemainingAcceptLifetime(Oid mech) throws GSSException
	{
		// Without a delegate, the context's lifetime is reported in its place.
		if (isDelegatedCredentialnull())
			return m_gssContext.getLifetime();
		return m_delegate.getRemainingAcceptLifetime(mech);
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#getRemainingInitLifetime(org.ietf.jgss.Oid)
	 */
	@Override
	public int getRemainingInitLifetime(Oid mech) throws GSSException
	{
		return m_delegate.getRemainingInitLifetime(mech);
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#getRemainingLifetime()
	 */
	@Override
	public int getRemainingLifetime() throws GSSException
	{
		if (isDelegatedCredentialnull())
			return m_gssContext.getLifetime();
		return m_delegate.getRemainingLifetime();
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#getUsage()
	 */
	@Override
	public int getUsage() throws GSSException
	{
		// -1 matches none of the GSSCredential usage constants (0, 1, 2), so callers can tell that
		// no usage is known.
		if (isDelegatedCredentialnull()) return -1; //don't fail for constrained delegation
		return m_delegate.getUsage();
	}

	/* (non-Javadoc)
	 * @see org.ietf.jgss.GSSCredential#getUsage(org.ietf.jgss.Oid)
	 */
	@Override
	public int getUsage(Oid mech) throws GSSException
	{
		return m_delegate.getUsage(mech);
	}
	
	/**
	 * Gets the subject that can be passed to a privileged action or 
	 * used to extract the principals or credentials for the subject.
	 * @return The subject that can be passed to a privileged action or 
	 * used to extract the principals or credentials for the subject.
	 */
	public Subject getSubject()
	{
		return this.m_subject;
	}
	
	/**
	 * Gets the instance of the GSSCredential wrapped
	 * 
	 * @return The instance of the GSSCredential wrapped
	 */
	public GSSCredential getDelegate()
	{
		return this.m_delegate;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object another)
	{
		// Equality and hashCode depend only on the wrapped credential. The subject and context are
		// ignored, and a null delegate throws here.
		return another instanceof BaseGSSCredentialWrapper 
			   && m_delegate.equals(((BaseGSSCredentialWrapper)another).m_delegate);
	}
	
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
    	return m_delegate.hashCode();
    }

}
