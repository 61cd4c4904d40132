/*
 * Holds the two timeout values, in seconds, that the concrete expiration policies share: the main
 * timeout and a second value whose meaning each subclass chooses. Both setters treat 0 as unset
 * and replace it with one hour. The second value is checked against the main one, so setTimeout
 * must run before setOther for the check to use the intended timeout.
 */
package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.util.LogHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The base class for time out expiration policy.
 *
 */
public abstract class TimeoutExpirationPolicyBase {
    private static final Log LOGGER = LogFactory.getLog(TimeoutExpirationPolicyBase.class);

    private static final int HOUR = 3600;   // by default, timeout is 1 hour.

    protected int timeout;
    protected int other;

    /**
     * The timeout value in seconds
     *
     */
    public void setTimeout(int timeout) {
        LogHelper.trace(LOGGER, "Set 'clientTokenTimeOutInSeconds': %s", timeout);

        this.timeout = timeout;
        if (this.timeout == 0) {
            this.timeout = HOUR;
            LogHelper.trace(LOGGER, "Reset 'clientTokenTimeOutInSeconds' to default: %s", this.timeout);
        }
    }

    protected void setOther(int other, String otherName, String msgId, boolean greater) {
        // Set other timeout value
        LogHelper.trace(LOGGER, "Set '%s': %s", otherName, other);

        this.other = other;
        if (this.other == 0) {
            this.other = HOUR;
            LogHelper.trace(LOGGER, "Reset '%s' to default: %s", otherName, this.other);
        }

        // If check failed, throw exception
        if ((greater && this.other > timeout) || (!greater && this.other < timeout)) {
            String msg = MessageBundle.INSTANCE.get(msgId, this.other, timeout);
            throw new IllegalArgumentException(msg);
        }
    }
}
