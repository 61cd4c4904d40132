// Stand-in for the third-party Kerberos library's entry point (com.dstc.security.kerberos.Kerberos).
package com.dstc.security.kerberos;

public class Kerberos
{
    public static Kerberos getInstance(KerberosContext context)
    {
        return new Kerberos(context);
    }

    public KerberosContext getContext()
    {
        return m_context;
    }

    private Kerberos(KerberosContext context)
    {
        m_context = context;
    }

    private final KerberosContext m_context;
}
