/*
 * Validates an HTTP Negotiate token by pulling the Kerberos service ticket out of the SPNEGO
 * wrapper and handing it to one KerberosTicketAcceptor built from the configured service principal
 * name, with index errors during extraction turned into Spring authentication errors.
 */
package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.kerberos.utility.AcceptResult;
import com.emc.documentum.kerberos.utility.KerberosUtility;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.security.ticket.KerberosServiceTicketValidator;

import org.ietf.jgss.GSSException;
import org.springframework.security.authentication.AuthenticationServiceException;

public class KerberosServiceTicketValidatorImpl implements KerberosServiceTicketValidator  {

    private KerberosTicketAcceptor kerberosTicketAcceptor;

    public KerberosServiceTicketValidatorImpl(String kerberosServicePrincipalName) {
        // The acceptor logs in lazily on its first accept, so constructing it performs no JAAS
        // login.
        kerberosTicketAcceptor = new KerberosTicketAcceptor(kerberosServicePrincipalName);
    }

    @Override
    public AcceptResult delegate(String spnegoToken, String spn) throws GSSException {
        try {
            String serviceTicket = KerberosUtility.getSTFromSpenegoToken(spnegoToken);
            return kerberosTicketAcceptor.accept(serviceTicket);
        }
        catch (IndexOutOfBoundsException ioe) {
            // An index error means the token could not be parsed; the null check keeps getBytes
            // from failing, and NTLM tokens get their own message.
            if(spnegoToken != null && KerberosUtility.isNTLMToken(spnegoToken.getBytes()))
                throw new AuthenticationServiceException(MessageBundle.INSTANCE.get("E_NTLM_AUTH_NOT_SUPPORTED", new Object[0]),ioe);
            else
                throw new AuthenticationServiceException(MessageBundle.INSTANCE.get("E_INVALID_NEGOTIATE_TOKEN", new Object[]{spnegoToken}), ioe);
        }
    }

}
