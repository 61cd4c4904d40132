package com.emc.documentum.kerberos.utility.quest.jdk7provider;

import com.dstc.security.kerberos.gssapi.GSSManager;

import java.security.Provider;

import org.ietf.jgss.Oid;

import sun.security.jgss.GSSCaller;

/**
 * JDK7 equivalent of JCSI's implementation of the Kerberos V5 mechanism.
 *
 */
public class JDK7Krb5U2S extends JDK7GSSWrapperFactory
{
    public static final Oid OID = GSSManager.KRB5;

    public JDK7Krb5U2S() {
        // Each instance creates its own GSSManager.
        super(GSSManager.KRB5, new GSSManager());
    }

    //Constructors taking a caller, which is ignored.

    public JDK7Krb5U2S(final int caller) {
        this();
    }
    public JDK7Krb5U2S(final GSSCaller caller){
        this();
    }

    @Override
    public Provider getProvider() {
        // All instances report the one shared provider object rather than a provider of their own.
        return JDK7OnlyWedgetailGSSProvider.getInstance();
    }
}
