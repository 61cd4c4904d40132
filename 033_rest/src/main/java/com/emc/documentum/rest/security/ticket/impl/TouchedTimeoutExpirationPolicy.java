/*
 * An expiration policy that asks for renewal before timeout and prefers reusing the login ticket.
 * The client token's timeout and max age are both the main timeout, while the login ticket lasts
 * for the main timeout plus the second value.
 */
package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.rest.security.ticket.ClientTokenExpirationPolicy;

public class TouchedTimeoutExpirationPolicy extends TimeoutExpirationPolicyBase implements
    ClientTokenExpirationPolicy {

    @Override
    public void setOther(int other) {
        // The second value, dtTimeout, may not be less than the main timeout.
        super.setOther(other, "dtTimeout", "E_ILLEGAL_DT_TIMEOUT_SETTING", false);
    }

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
        return this.timeout + this.other;
    }

    @Override
    public boolean renewBeforeTimeout() {
        return true;
    }

    @Override
    public boolean isTolerant() {
        return false;
    }

    @Override
    public boolean reuseLoginTicketPreferred() {
        return true;
    }
}
