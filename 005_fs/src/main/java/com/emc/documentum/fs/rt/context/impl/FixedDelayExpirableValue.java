/*
 * Wraps a value with a deadline set a given number of minutes ahead; touch() moves the deadline
 * forward from the current time, and cleanup() does nothing.
 */
package com.emc.documentum.fs.rt.context.impl;

public class FixedDelayExpirableValue<T> implements IExpirableValue<T> {
    private long s_expirationOffset = 5;
    private final T m_value;
    private long m_expirationDate;

    public FixedDelayExpirableValue(T value, long delay) {
        m_value = value;
        s_expirationOffset = delay;
        m_expirationDate = setExpirationDate();
    }

    @Override
    public boolean isExpired() {
        return System.currentTimeMillis() >= m_expirationDate;
    }

    @Override
    public void touch() {
        setExpirationDate();
    }

    @Override
    public T getValue() {
        return m_value;
    }

    /**
     * Turns minutes into milliseconds and also stores the result: a delay of 5 gives 300000, so a
     * value touched at time t expires at t + 300000 ms.
     */
    private long setExpirationDate() {
        long timeOffset = s_expirationOffset * 60L * 1000L;
        return m_expirationDate = System.currentTimeMillis() + timeOffset;
    }

    @Override
    public void cleanup() {
        // noop in this realization
    }
}
