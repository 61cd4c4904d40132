package com.emc.documentum.kerberos.utility;

import com.emc.documentum.kerberos.utility.quest.LibraryVerifier;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

final class GssCredentialWrapperFactory
{

    private GssCredentialWrapperFactory() {
    }

    /**
     * Gets an appropriated {@link BaseGSSCredentialWrapper} instance according to
     * whether Constrained delegation is requested or not.
     *<p>
     * Note, if Constrained delegation is not enabled then what is returned is
     * what was passed in parameter, embedded in an {@link GSSCredentialWrapper}.
     * @param delegate
     * @param subject
     * @param gssContext
     * @return a {@link BaseGSSCredentialWrapper} instance
     * @throws GSSException
     */
    static BaseGSSCredentialWrapper getGSSCredential(GSSCredential delegate, Subject subject, GSSContext gssContext) throws GSSException{

        // The library check comes first, so the verifier's library-specific cast runs only when
        // that library is present.
        if(LibraryVerifier.isQuestLibraryAvailable() && ConstrainedDelegationVerifier.isConstrainedDelegationEnabled(gssContext)) {
        	// when using Quest library - retrieve a delegated credential only when the 
            // support of Constrained Delegation is requested.
            return new ConstrGSSCredentialWrapper(delegate, subject, gssContext);
        } else {
            // wrap the given credential as is
            return new GSSCredentialWrapper(delegate, subject, gssContext);
        }
    }
}
