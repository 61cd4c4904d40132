/*
 * Gathers extra key/value parameters into a map for the caller. It also offers a static check of
 * whether the current repository user is subscribed to an object.
 */
package com.emc.documentum.rest.utils;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.SubscriptionManager;

import java.util.HashMap;
import java.util.Map;

public class OthersParamHelper {
    /**
     * Created per helper instance. A repeated key overwrites the earlier value.
     */
    private Map<String, Object> othersMap = null;

    public OthersParamHelper() {
        othersMap = new HashMap<String, Object>();
    }

    public Map<String, Object> addOtherParam(String key, Object value) {
        othersMap.put(key, value);

        // Returns the helper's own map rather than a copy, so later additions show up in it.
        return othersMap;
    }

    public static boolean isSubscribed(SubscriptionManager subscriptionManager, String objectId)
            throws DfException {
        // Asks about the user name held by RepositoryContextHolder rather than a user passed in.
        String userName = RepositoryContextHolder.getUserName();
        return subscriptionManager.isSubscribed(objectId, userName);
    }
}
