/*
 * An expiration policy whose client token times out after the main timeout, but whose max age and
 * login-ticket timeout both extend by a further tolerant window. It does not renew before timeout,
 * and it reports itself as tolerant.
 */
package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.rest.security.ticket.ClientTokenExpirationPolicy;

public class TolerantTimeoutExpirationPolicy extends TimeoutExpirationPolicyBase implements
    ClientTokenExpirationPolicy {

    @Override
    public void setOther(int other) {
        // The tolerant window may not exceed the main timeout.
        super.setOther(other, "tolerantWindow", "E_ILLEGAL_TOLERANT_TIMEOUT_SETTING", true);
    }

    @Override
    public int getClientTokenTimeout() {
        return this.timeout;
    }

    @Override
    public int getClientTokenMaxAge() {
        return this.timeout + this.other;
    }

    @Override
    public int getLoginTicketTimeout() {
        return this.timeout + this.other;
    }

    @Override
    public boolean renewBeforeTimeout() {
        return false;
    }

    @Override
    public boolean isTolerant() {
        return true;
    }

    @Override
    public boolean reuseLoginTicketPreferred() {
        return false;
    }
}
