package com.emc.documentum.rest.dfc;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.util.RepositoryVersionHolder;

public final class RepositoryCapability {

    /**
     * True only when the current repository's recorded version is at least "6.6". An unknown
     * version reports no range support.
     */
    public final static boolean hasReturnRangeFeature() {
        boolean hasReturnRangeFeature = false;
        String repository = RepositoryContextHolder.getRepositoryName();
        String version = RepositoryVersionHolder.getVersion(repository);

        if (version != null) {
            hasReturnRangeFeature = version.compareTo("6.6") >= 0;
        }

        return hasReturnRangeFeature;
    }
}
