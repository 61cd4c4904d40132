/*
 * Supplies the IDfQuery that DfcInternalCacheStrategyImpl configures and executes.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfQuery;

public interface IQueryPolicy {
    public IDfQuery getDfQuery();
}
