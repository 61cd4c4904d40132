// Stand-in for the third-party Kerberos library's ticket (com.dstc.security.kerberos.Ticket).
// Its flags lie in the encrypted part, so they are known only once that part is decrypted.
package com.dstc.security.kerberos;

public class Ticket
{
    /** @param flags the flags, or null while the encrypted part is not decrypted */
    public Ticket(TicketFlags flags)
    {
        m_flags = flags;
    }

    public TicketFlags getTicketFlags() throws NotYetDecryptedException
    {
        if (m_flags == null)
        {
            throw new NotYetDecryptedException("the ticket's encrypted part is not decrypted yet");
        }
        return m_flags;
    }

    private final TicketFlags m_flags;
}
