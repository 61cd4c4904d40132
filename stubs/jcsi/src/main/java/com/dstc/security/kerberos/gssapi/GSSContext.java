// Stand-in for the third-party Kerberos library's security context (com.dstc.security.kerberos.gssapi.GSSContext):
// a GSS-API context that also hands out the service ticket the initiator sent.
package com.dstc.security.kerberos.gssapi;

import com.dstc.security.kerberos.Ticket;

import org.ietf.jgss.GSSException;

public interface GSSContext extends org.ietf.jgss.GSSContext
{
    Ticket getInitiatorTicket() throws GSSException;
}
