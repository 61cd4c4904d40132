// Part of the stand-in for the third-party Kerberos library (stubs/jcsi): the service ticket that a context of
// GSSManager accepted, with its flags, together with the JDK's context that accepted it, which
// GSSCredentialFactory.createS4U2Proxy hands to the KDC as the evidence of the user.
package com.dstc.security.kerberos.gssapi;

import com.dstc.security.kerberos.Ticket;
import com.dstc.security.kerberos.TicketFlags;
import com.sun.security.jgss.ExtendedGSSContext;
import com.sun.security.jgss.InquireType;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;

final class AcceptedTicket extends Ticket
{
    AcceptedTicket(GSSContext context) throws GSSException
    {
        super(new TicketFlags((boolean[]) ((ExtendedGSSContext) context).inquireSecContext(InquireType.KRB5_GET_TKT_FLAGS)));
        m_context = context;
    }

    GSSContext getContext()
    {
        return m_context;
    }

    private final GSSContext m_context;
}
