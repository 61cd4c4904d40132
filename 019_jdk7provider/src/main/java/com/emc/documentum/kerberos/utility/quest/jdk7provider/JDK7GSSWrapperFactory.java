/*
 * Provides the context-wrapping step that pairs each GSSContext with a JDK7GSSContextWrapper
 * holding this factory, through which the wrapper reaches getProvider and rewraps names and
 * credentials. The mechanism Oid and manager go to the GSSWrapperFactory superclass, and concrete
 * subclasses set both along with the provider.
 */
package com.emc.documentum.kerberos.utility.quest.jdk7provider;

import com.dstc.security.kerberos.provider.GSSWrapperFactory;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

import sun.security.jgss.spi.GSSContextSpi;
import sun.security.jgss.spi.GSSCredentialSpi;
import sun.security.jgss.spi.GSSNameSpi;

/**
 * Implementation of {@link gssapi.GSSWrapperFactory}
 *
 */
public abstract class JDK7GSSWrapperFactory extends GSSWrapperFactory {

    public JDK7GSSWrapperFactory(final Oid mechanism, final GSSManager manager) {
        super(mechanism, manager);
    }

    protected GSSContextSpi wrap(final GSSContext gssContext) throws GSSException {
        return new JDK7GSSContextWrapper(this, gssContext);
    }

    /**
     * Overridden only to call super. Being declared in this package makes the method reachable
     * from JDK7GSSContextWrapper, which is not a subclass and so could not call the superclass's
     * protected method directly; the credential form below does the same.
     */
    @Override
    protected GSSNameSpi wrap(final GSSName gssName) throws GSSException {
        return super.wrap(gssName);
    }

    @Override
    protected GSSCredentialSpi wrap(final GSSCredential gssCredential) throws GSSException {
        return super.wrap(gssCredential);
    }
}
