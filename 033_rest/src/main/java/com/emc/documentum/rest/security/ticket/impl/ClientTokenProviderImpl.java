/*
 * Reads, writes and clears the encrypted client token on HTTP traffic, using either the
 * client-token cookie or a named request/response header. The choice of transport is fixed at
 * construction: a null or empty header name selects the cookie, and any other value selects that
 * header. Reading takes the raw string and hands it to the factory for decryption. Writing asks
 * the factory to encrypt the token and then puts the result into the same transport.
 */
package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.security.ticket.ClientTokenFactory;
import com.emc.documentum.rest.security.ticket.ClientTokenProvider;
import com.emc.documentum.rest.util.CookieUtil;
import com.emc.documentum.rest.util.LogHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

/**
 * <pre>
 * The client ticket provider implementation, it depends on the header name to determine where
 * to read/write the client ticket:
 * 1) if the header name is null or empty (default), read/write from/to the cookie
 * 2) if the header name is provided, read/write from/to the header with the specified header name
 * </pre>
 *
 */
public class ClientTokenProviderImpl implements ClientTokenProvider {
    private static final Log LOGGER = LogFactory.getLog(ClientTokenProviderImpl.class);

    @Autowired
    ClientTokenFactory clientTokenFactory;

    String header;

    public ClientTokenProviderImpl(String header) {
        // Turning an empty name into null lets the other methods test only for null when choosing
        // the cookie path.
        this.header = StringUtils.isEmpty(header) ? null : header;
    }

    @Override
    public ClientToken acquire(HttpServletRequest request) {
        String ctBase64;

        if (header == null) {
            ctBase64 = CookieUtil.getClientTokenFromCookie(request);
        } else {
            ctBase64 = request.getHeader(header);
        }

        // A missing or empty value gives null without calling the factory; a value that cannot be
        // decrypted makes the factory throw, and that exception is not turned into null here.
        ClientToken ct = StringUtils.isEmpty(ctBase64) ? null : clientTokenFactory.decryptClientToken(ctBase64);

        if (ct != null) {
            LogHelper.debugWithCode(LOGGER, "L_CLIENT_TOKEN_DECRYPTED", ct.getPrincipal());
            LogHelper.trace(LOGGER, "REST Ticket Dump: %s", ct.toString());
        }
        return ct;
    }

    @Override
    public void writeBack(HttpServletRequest request, HttpServletResponse response, ClientToken ct) {
        String tokenValue = clientTokenFactory.encryptClientToken(ct);

        if (header == null) {
            LogHelper.debug(LOGGER, "write back the client token to the cookie");
            // In cookie mode the cookie lifetime is taken from the token's own max age.
            int maxAge = ct.getMaxAge();
            CookieUtil.setClientTokenCookie(request, response, tokenValue, maxAge);
        } else {
            LogHelper.debug(LOGGER, "write back the client token to the header %s", header);
            response.setHeader(header, tokenValue);
        }
    }

    @Override
    public void clear(HttpServletRequest request, HttpServletResponse response) {
        // Only the cookie is cleared, by writing an empty value with max age 0; in header mode
        // this method does nothing.
        if (header == null) {
            CookieUtil.setClientTokenCookie(request, response, "", 0);
            LogHelper.debugWithCode(LOGGER, "L_RESET_RESPONSE_COOKIE_TO_NULL", CookieUtil.DCTM_CLIENT_TOKEN);
        }
    }
}
