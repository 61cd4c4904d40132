// Stand-in for the third-party Kerberos library's per-service settings (com.dstc.security.kerberos.KerberosContext):
// the service principal of a realm, and the configuration.
package com.dstc.security.kerberos;

public class KerberosContext
{
    public KerberosContext(String realm, PrincipalName principal, Config config) throws KerberosConfigException
    {
        if (realm == null || realm.length() == 0)
        {
            throw new KerberosConfigException("no realm given");
        }
        m_realm = realm;
        m_principal = principal;
        m_config = config;
    }

    public String getRealm()
    {
        return m_realm;
    }

    /** The configuration given, or null for the default one. */
    public Config getConfig()
    {
        return m_config;
    }

    /** The clock skew accepted between hosts, in milliseconds (the Kerberos default, 5 minutes). */
    public long getAcceptableClockSkew()
    {
        return DEFAULT_CLOCK_SKEW;
    }

    public PrincipalName getPrincipal()
    {
        return m_principal;
    }

    private static final long DEFAULT_CLOCK_SKEW = 5 * 60 * 1000L;
    private final String m_realm;
    private final PrincipalName m_principal;
    private final Config m_config;
}
