/*
 * Converts Documentum login tickets between the "DM_TICKET=" plus Base64 form and the decoded
 * text, using UTF-8 both ways; encode("abc") gives "DM_TICKET=YWJj", and decode reverses it.
 */
package com.emc.documentum.rest.security.ticket;

import java.io.UnsupportedEncodingException;

import org.springframework.security.crypto.codec.Base64;

public class LoginTicketEncoder {

    private LoginTicketEncoder() {}

    private static final String LOGIN_TICKET_PREFIX = "DM_TICKET=";
    private static final int LOGIN_TICKET_PREFIX_INDEX = LOGIN_TICKET_PREFIX.length();

    public static String decode(String loginTicket) throws UnsupportedEncodingException {
        // The assert runs only when assertions are enabled; otherwise the first ten characters are
        // dropped whatever they are.
        assert (loginTicket != null && loginTicket.startsWith(LOGIN_TICKET_PREFIX));

        return new String(Base64.decode(loginTicket.substring(LOGIN_TICKET_PREFIX_INDEX)
                .getBytes(ClientToken.CHARSET)), ClientToken.CHARSET);
    }

    public static String encode(String decodedLoginTicket) throws UnsupportedEncodingException {
        // With assertions off, null fails at getBytes, while an empty string yields just the
        // prefix.
        assert (decodedLoginTicket != null && decodedLoginTicket.length() > 0);

        String loginTicketValue = new String(Base64.encode(decodedLoginTicket.getBytes(ClientToken.CHARSET)),
                ClientToken.CHARSET);
        return String.format("%s%s", LOGIN_TICKET_PREFIX, loginTicketValue);
    }
}
