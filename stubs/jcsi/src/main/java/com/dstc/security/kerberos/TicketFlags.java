// Stand-in for the third-party Kerberos library's ticket flags (com.dstc.security.kerberos.TicketFlags).
// The flags are indexed as in RFC 4120 (and javax.security.auth.kerberos.KerberosTicket.getFlags()).
package com.dstc.security.kerberos;

public class TicketFlags
{
    public TicketFlags(boolean[] flags)
    {
        m_flags = flags.clone();
    }

    public boolean forwardable()
    {
        return isSet(FORWARDABLE);
    }

    public boolean renewable()
    {
        return isSet(RENEWABLE);
    }

    public boolean preauthent()
    {
        return isSet(PRE_AUTHENT);
    }

    public boolean okAsDelegate()
    {
        return isSet(OK_AS_DELEGATE);
    }

    private boolean isSet(int flag)
    {
        return flag < m_flags.length && m_flags[flag];
    }

    private static final int FORWARDABLE = 1;
    private static final int RENEWABLE = 8;
    private static final int PRE_AUTHENT = 10;
    private static final int OK_AS_DELEGATE = 13;
    private final boolean[] m_flags;
}
