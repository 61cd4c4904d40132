/*
 * Validates a SPNEGO token by extracting its Kerberos service ticket and accepting it under the
 * service principal name given at construction. An IndexOutOfBoundsException is treated as a
 * malformed token. If the token's UTF-8 bytes look like NTLM, it is reported as unsupported NTLM;
 * otherwise it is reported as an invalid negotiate token that includes the raw token text.
 */
package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.kerberos.utility.AcceptResult;
import com.emc.documentum.kerberos.utility.KerberosUtility;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.security.ticket.KerberosServiceTicketValidator;

import java.io.UnsupportedEncodingException;

import org.ietf.jgss.GSSException;
import org.springframework.security.authentication.AuthenticationServiceException;

public class KerberosServiceTicketValidatorImpl implements KerberosServiceTicketValidator {
    /**
     * Set once in the constructor and used for every accept call.
     */
    private String kerberosServicePrincipalName;

    public KerberosServiceTicketValidatorImpl(String kerberosServicePrincipalName) {
        this.kerberosServicePrincipalName = kerberosServicePrincipalName;
    }

    @Override
    public AcceptResult delegate(String spnegoToken, String spn) throws GSSException {
        try {
            String serviceTicket = KerberosUtility.getSTFromSpenegoToken(spnegoToken);
            return KerberosUtility.accept(kerberosServicePrincipalName, serviceTicket);
        } catch(IndexOutOfBoundsException ioe) {
            try {
                // The null check keeps getBytes from failing, so a null token gets the
                // invalid-token message.
                if (spnegoToken != null && KerberosUtility.isNTLMToken(spnegoToken.getBytes("UTF-8")))
                    throw new AuthenticationServiceException(MessageBundle.INSTANCE.get("E_NTLM_AUTH_NOT_SUPPORTED"), ioe);
                else
                    throw new AuthenticationServiceException(MessageBundle.INSTANCE.get("E_INVALID_NEGOTIATE_TOKEN", spnegoToken), ioe);
            } catch (UnsupportedEncodingException uee) {
                // The encoding failure is rethrown as an AuthenticationServiceException that names
                // the charset.
                throw new AuthenticationServiceException(MessageBundle.INSTANCE.get("E_TICKET_UNSUPPORTED_ENCODING", "UTF-8"), uee);
            }
        }
    }
}
