/*
 * Immutable value that pairs a ServiceContext with a host string, with equality over both fields
 * and a hash over the host alone.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class CacheValue {
    private final String m_host;
    private final ServiceContext m_context;

    public CacheValue(final ServiceContext context, final String host) {
        m_host = host;
        m_context = context;
    }

    public ServiceContext getContext() {
        return m_context;
    }

    public String getHost() {
        return m_host;
    }

    @Override
    public int hashCode() {
        // Only the host feeds the hash, which stays consistent with equals because equal values
        // share a host; values with the same host but different contexts get the same hash yet are
        // unequal.
        return new HashCodeBuilder(17, 37).append(getHost()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CacheValue))
            return false;

        CacheValue ct = (CacheValue) obj;

        // The context is compared through its own equals, then the host; both must match.
        return (new EqualsBuilder().
                append(m_context, ct.m_context).
                append(m_host, ct.m_host)
        ).isEquals();
    }
}
