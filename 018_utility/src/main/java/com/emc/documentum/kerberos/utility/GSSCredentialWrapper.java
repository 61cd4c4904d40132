/*
 * Chosen by GssCredentialWrapperFactory when constrained delegation is unavailable. Its delegated
 * credential is simply the base wrapper's getDelegate result, and KerberosUtility delegates as its
 * subject.
 */
package com.emc.documentum.kerberos.utility;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;

public class GSSCredentialWrapper extends BaseGSSCredentialWrapper implements IConstrDelegatedCredential
{
    public GSSCredentialWrapper(GSSCredential delegate, Subject subject, GSSContext gssContext)
    {
        super(delegate, subject, gssContext);
    }

    public GSSCredential getDelegatedCred()
    {
        return super.getDelegate();
    }
}
