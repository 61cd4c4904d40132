// Stand-in for the third-party Kerberos library's principal name (com.dstc.security.kerberos.PrincipalName),
// e.g. "svc/host" without the realm.
package com.dstc.security.kerberos;

public class PrincipalName
{
    public PrincipalName(String name)
    {
        m_name = name;
    }

    public String toString()
    {
        return m_name;
    }

    private final String m_name;
}
