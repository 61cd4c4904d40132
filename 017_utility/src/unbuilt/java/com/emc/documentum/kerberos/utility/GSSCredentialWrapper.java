/*
 * Adds a second accessor for the wrapped credential; all GSSCredential behaviour and the subject
 * and context handling come from the base wrapper.
 */
package com.emc.documentum.kerberos.utility;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;

public class GSSCredentialWrapper extends BaseGSSCredentialWrapper
{
	public GSSCredentialWrapper(GSSCredential delegate, Subject subject, GSSContext gssContext) {
		super(delegate, subject, gssContext);
	}
	public GSSCredential getDelegatedCred()
	{
		// Returns the same reference as getDelegate().
		return super.getDelegate();
	}
}
