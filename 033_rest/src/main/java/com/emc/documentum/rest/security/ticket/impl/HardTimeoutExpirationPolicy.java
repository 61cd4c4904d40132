package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.rest.security.ticket.ClientTokenExpirationPolicy;

/**
 * The hard time out based expiration policy.
 *
 */
public class HardTimeoutExpirationPolicy extends TimeoutExpirationPolicyBase implements
    ClientTokenExpirationPolicy {

    @Override
    public int getClientTokenTimeout() {
        return this.timeout;
    }

    @Override
    public int getClientTokenMaxAge() {
        return this.timeout;
    }

    @Override
    public int getLoginTicketTimeout() {
        return this.timeout;
    }

    @Override
    public boolean renewBeforeTimeout() {
        return false;
    }

    @Override
    public boolean isTolerant() {
        return false;
    }

    @Override
    public boolean reuseLoginTicketPreferred() {
        return false;
    }

    /**
     * Because this does nothing, the "other" field keeps its default of 0.
     */
    @Override
    public void setOther(int other) {
        // do nothing for hard timeout policy, as it only has one timeout.
    }
}
