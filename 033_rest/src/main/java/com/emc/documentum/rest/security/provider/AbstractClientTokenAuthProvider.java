/*
 * Turns an authenticated Spring token into a client token backed by a Documentum login ticket. It
 * either reuses the ticket of a live client token or issues a new one from the session, stamps
 * creation and expiry times from the expiration policy, and carries over the CSRF fields of a live
 * previous token. The factory then builds and encrypts the new client token, and the result is
 * wrapped in a ClientTokenAuthToken. Subclasses call produceRestTicketToken after they have opened
 * a repository session.
 */
package com.emc.documentum.rest.security.provider;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.security.ticket.ClientToken.TokenField;
import com.emc.documentum.rest.security.ticket.ClientTokenAuthToken;
import com.emc.documentum.rest.security.ticket.ClientTokenExpirationPolicy;
import com.emc.documentum.rest.security.ticket.ClientTokenFactory;
import com.emc.documentum.rest.security.ticket.ClientTokenValidator;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AbstractAuthenticationToken;

public abstract class AbstractClientTokenAuthProvider extends AbstractAuthProvider {

    private static final Log LOGGER = LogFactory
            .getLog(AbstractClientTokenAuthProvider.class);

    /**
     * Milliseconds per second; time values from the policy are multiplied by this to get epoch
     * milliseconds.
     */
    private static final int SECOND = 1000;
    /**
     * Seconds per minute, used to turn the login ticket timeout from seconds into whole minutes.
     */
    private static final int MINUTE = 60;

    /**
     * Optional injection, but produceRestTicketToken dereferences all three collaborators, so they
     * must be present wherever it is reached.
     */
    @Autowired(required = false)
    ClientTokenFactory clientTokenFactory;

    @Autowired(required = false)
    ClientTokenValidator clientTokenValidator;

    @Autowired(required = false)
    ClientTokenExpirationPolicy clientTokenExpirationPolicy;

    /**
     * When false, BasicAuthProvider returns a plain username/password token and skips client token
     * creation.
     */
    protected boolean clientTokenSupport;

    public void setClientTokenSupport(boolean clientTokenSupport) {
        this.clientTokenSupport = clientTokenSupport;
    }

    /**
     * The returned ClientTokenAuthToken wraps the given authentication, the new client token and
     * its encrypted form, and is marked authenticated.
     */
    protected ClientTokenAuthToken produceRestTicketToken(
            AbstractAuthenticationToken authentication,
            boolean reuseLoginTicketPreferred, IDfSession session)
            throws DfException {

        if (!authentication.isAuthenticated())
            authentication.setAuthenticated(true);

        int ctTimeout = clientTokenExpirationPolicy.getClientTokenTimeout();
        int ctMaxAge = clientTokenExpirationPolicy.getClientTokenMaxAge();

        // The login ticket timeout is rounded up to whole minutes, because getLoginTicketEx takes
        // minutes. For example, 90 seconds gives ceil(1.5) = 2 minutes.
        int dtTimeOutInMinutes = (int) Math.round(Math
                .ceil((double) (clientTokenExpirationPolicy
                        .getLoginTicketTimeout()) / MINUTE));

        String dt = null;
        long dtExpireAt = 0;
        long ctCreateAt = 0;
        long ctExpireAt = 0;

        // Reuse needs both the caller's preference and a live client token. Otherwise a new ticket
        // is issued, even when the incoming token is a ClientTokenAuthToken.
        if (reuseLoginTicketPreferred
                && (authentication instanceof ClientTokenAuthToken && clientTokenValidator
                .isLive(((ClientTokenAuthToken) authentication)
                        .getClientToken()))) {
            dt = ((ClientTokenAuthToken) authentication).getClientToken()
                    .getDocumentumLoginTicket();

            long now = new Date().getTime();
            ctCreateAt = now;
            // The client token timeout is in seconds and always restarts from now. For example,
            // 1800 gives an expiry of now + 1,800,000 ms.
            ctExpireAt = (long) ctTimeout * SECOND + now;
            ClientToken clientToken = (((ClientTokenAuthToken) authentication)
                    .getClientToken());
            // A reused ticket keeps its original expiry and is not extended.
            dtExpireAt = clientToken.getLoginTicketExpireTime().getTime();
            trace("RE-USE Documentum login ticket for user '%s'.", session);
        } else {
            // Issues a new ticket with "global" scope, valid for the rounded-up number of minutes.
            dt = session.getLoginTicketEx(null, "global", dtTimeOutInMinutes,
                    false, null);

            long now = new Date().getTime();
            ctCreateAt = now;
            ctExpireAt = (long) ctTimeout * SECOND + now;
            // The new ticket expiry matches the minutes it was requested for. For example, 2
            // minutes gives now + 120,000 ms.
            dtExpireAt = (long) dtTimeOutInMinutes * SECOND * MINUTE + now;
            trace("RE-NEW Documentum login ticket for user '%s'.", session);
        }

        Map<TokenField, Object> values = new HashMap<>();
        values.put(TokenField.CREATED, ctCreateAt);
        values.put(TokenField.EXPIRED, ctExpireAt);
        values.put(TokenField.MAX_AGE, ctMaxAge);
        values.put(TokenField.DT_EXPIRED, dtExpireAt);

        // If the previous token is still live, its CSRF header name, query name and digest are
        // copied, so the renewed token keeps the same CSRF settings.
        if (authentication instanceof ClientTokenAuthToken
                && clientTokenValidator.isLive(((ClientTokenAuthToken) authentication)
                .getClientToken())) {
            ClientToken oldToken = ((ClientTokenAuthToken) authentication)
                    .getClientToken();
            values.put(TokenField.CSRF_HEADER_NAME,
                    oldToken.getCSRFHeaderName());
            values.put(TokenField.CSRF_QUERY_NAME,
                    oldToken.getCSRFQueryName());
            values.put(TokenField.CSRF_TOKEN_MD,
                    oldToken.getCSRFTokenMessageDigest());
        }

        // The user name comes from the authentication, while the domain comes from the session's
        // login info.
        ClientToken clientToken = clientTokenFactory.newClientToken(
                dt, authentication.getName(), session.getLoginInfo().getDomain(),
                values);

        trace("Constructed client token for user '%s'.", session);
        return new ClientTokenAuthToken(authentication, clientToken, clientTokenFactory.encryptClientToken(clientToken), true);

    }

    /**
     * Formats the session's login user name into the message only when trace logging is on, so the
     * session is not queried otherwise.
     */
    private static void trace(String format, IDfSession session) throws DfException {
        if (LOGGER.isTraceEnabled())
            LOGGER.trace(String.format(format, session.getLoginUserName()));
    }

}
