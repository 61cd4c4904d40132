package com.emc.documentum.kerberos.utility.quest.jdk7provider;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;

/**
 * Provides support for the
 * {@link gssapi.mechs.kerberos.Krb5U2SMechFactory simple Kerberos GSS-API
 * mechanism} and the
 * {@link gssapi.mechs.kerberos.Krb5U2UMechFactory user-to-user Kerberos GSS-API
 * mechanism}.
 *
 */
public class JDK7OnlyWedgetailGSSProvider extends Provider
{
    /**
     * Provider name used to install the provider in the JVM.
     */
    public static final String NAME = "JDK7OnlyJCSIKrb5";
    /**
     * Provider info
     */
    public static final String INFO = "JGSS Kerberos 5";
    /**
     * Provider version
     */
    private static final double VERSION = 0.1;
    /**
     * If this system property is set to true, support for the user-to-user
     * Kerberos GSS-API mechanism will be added to this provider when it is
     * instantiated.
     */
    static final String SYSPROP_ENABLE_USER2USER = "jcsi.kerberos.enableUser2UserMechanism";

    private static JDK7OnlyWedgetailGSSProvider sInstance;

    public JDK7OnlyWedgetailGSSProvider()
    {
        super(NAME, VERSION, INFO);

        // Run privileged so that the put calls, which can be permission-checked, do not depend on
        // the permissions of whoever builds the provider.
        AccessController.doPrivileged(new PrivilegedAction()
        {
            @Override
            public Object run()
            {
                // Krb5 Mech Type
                put("GssApiMechanism." + JDK7Krb5U2S.OID,
                        JDK7Krb5U2S.class.getName());

                // U2U Krb5 Mech Type
                if (Boolean.getBoolean(SYSPROP_ENABLE_USER2USER))
                {
                    // Added only when the system property reads "true", ignoring case. It is read
                    // once per provider instance, so later changes do not affect a provider that
                    // already exists.
                    put("GssApiMechanism." + JDK7Krb5U2U.OID,
                            JDK7Krb5U2U.class.getName());
                }

                return null;
            }
        });
    }

    /**
     * Synchronized so concurrent first calls build a single instance. The public constructor can
     * still create separate instances.
     */
    static synchronized JDK7OnlyWedgetailGSSProvider getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new JDK7OnlyWedgetailGSSProvider();
        }

        return sInstance;
    }
}
