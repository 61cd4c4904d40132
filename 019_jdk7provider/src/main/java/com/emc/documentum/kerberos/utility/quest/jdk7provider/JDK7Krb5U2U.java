package com.emc.documentum.kerberos.utility.quest.jdk7provider;

import com.dstc.security.kerberos.gssapi.GSSManager;

import java.security.Provider;

import org.ietf.jgss.Oid;

import sun.security.jgss.GSSCaller;

/**
 * JDK7 equivalent of JCSI's implementation of the user-to-user Kerberos mechanism.
 *
 */
public class JDK7Krb5U2U extends JDK7GSSWrapperFactory
{
    public static final Oid OID = GSSManager.KRB5_U2U;

    public JDK7Krb5U2U() {
        // Each instance creates its own GSSManager.
        super(GSSManager.KRB5_U2U, new GSSManager());
    }

    //Constructors taking a caller, which is ignored.

    public JDK7Krb5U2U(final int caller) {
        this();
    }
    public JDK7Krb5U2U(final GSSCaller caller){
        this();
    }

    @Override
    public Provider getProvider() {
        // All instances report the one shared provider object rather than a provider of their own.
        return JDK7OnlyWedgetailGSSProvider.getInstance();
    }
}
