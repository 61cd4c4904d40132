// Stand-in for the third-party Kerberos library's credential factory (com.dstc.security.kerberos.gssapi.GSSCredentialFactory):
// a service's own ticket-granting credential from its keytab, and a credential for a user obtained
// through an S4U2Proxy exchange. This stand-in talks to no KDC, so it reports both as unavailable.
package com.dstc.security.kerberos.gssapi;

import com.dstc.security.kerberos.FileKeyTab;
import com.dstc.security.kerberos.Kerberos;
import com.dstc.security.kerberos.Ticket;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

public final class GSSCredentialFactory
{
    public static GSSCredential createImmortalTGT(Kerberos kerberos, long minValidMillis, FileKeyTab keyTab) throws GSSException
    {
        throw new GSSException(GSSException.UNAVAILABLE, 0,
                "no KDC exchange in this stand-in: cannot get a TGT for " + kerberos.getContext().getPrincipal()
                + " from " + keyTab.getLocation());
    }

    public static GSSCredential createS4U2Proxy(GSSCredential serviceTGT, Ticket initiatorTicket) throws GSSException
    {
        throw new GSSException(GSSException.UNAVAILABLE, 0, "no KDC exchange in this stand-in: S4U2Proxy unavailable");
    }

    private GSSCredentialFactory()
    {
    }
}
