package com.emc.documentum.rest.security.ticket;

import com.emc.documentum.kerberos.utility.AcceptResult;

import org.ietf.jgss.GSSException;

/**
 * validate a kerberos service ticket
 */
public interface KerberosServiceTicketValidator {
    /**
     * @return accept results
     * @throws GSSException
     */
    AcceptResult delegate(String serviceTicket, String servicePrincipalName) throws GSSException;
}
