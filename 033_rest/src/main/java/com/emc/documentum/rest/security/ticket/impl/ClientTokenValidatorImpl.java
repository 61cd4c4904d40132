package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.security.ticket.ClientTokenExpirationPolicy;
import com.emc.documentum.rest.security.ticket.ClientTokenValidator;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ClientTokenValidatorImpl implements ClientTokenValidator {
    private static final Log LOGGER = LogFactory.getLog(ClientTokenValidatorImpl.class);
    @Autowired
    ClientTokenExpirationPolicy clientTokenExpirationPolicy;

    private static final int SECOND = 1000;

    /**
     * Live means this client token is still accepted: either it has not expired yet, or it
     * is still within its max age counted from its creation time.
     *
     */
    @Override
    public boolean isLive(ClientToken token) {
        if (token == null) {
            return false;
        }
        // The login ticket expire time is not used in the check below. It must still be present,
        // or the token is not live.
        if (token.getExpireTime() == null || token.getCreatedTime() == null || token.getLoginTicketExpireTime() == null) {
            return false;
        }
        return isLive(token, token.getCreatedTime(), token.getExpireTime(), token.getMaxAge());
    }

    /**
     * Renew needed is true when the expiration policy asks to renew the client token before
     * timeout, or the token is already expired.
     *
     */
    @Override
    public boolean isRenewNeeded(ClientToken token) {
        Date now = new Date();
        // When the policy renews before timeout, this is always true, even for a null token.
        // Otherwise it is true only once the expire time has passed.
        return clientTokenExpirationPolicy.renewBeforeTimeout() || (token != null && token.getExpireTime() != null && token.getExpireTime().before(now));
    }

    /**
     * Common logic for checking two time windows - one is the client token expiration time.
     * The other is the client token max age counted from its creation time.
     *
     */
    private boolean isLive(ClientToken ct, Date ctCreated, Date ctExpired, long maxAge) {
        Date now = new Date();
        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace(String.format("To verify: principal=%s, created=%s, expired=%s, max-age=%s, now=%s.",
                ct.getPrincipal(), ctCreated, ctExpired, maxAge, now));
        }

        // The token is live if either window is still open. maxAge is a long, so the product is
        // computed as a long. For example, a max age of 3600 gives 3,600,000 ms counted from the
        // created time.
        return now.before(ctExpired) ||
            ((maxAge * SECOND) > (now.getTime() - ctCreated.getTime()));
    }
}
