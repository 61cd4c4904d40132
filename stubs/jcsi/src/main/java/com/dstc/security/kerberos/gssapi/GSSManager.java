// Stand-in for the third-party Kerberos library's GSS manager (com.dstc.security.kerberos.gssapi.GSSManager).
// Its anonymous instance is a manager bound to no login; here it is the JDK's own.
package com.dstc.security.kerberos.gssapi;

public final class GSSManager
{
    public static org.ietf.jgss.GSSManager getAnonymousInstance()
    {
        return org.ietf.jgss.GSSManager.getInstance();
    }

    private GSSManager()
    {
    }
}
