package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.model.SysObject;

import java.util.List;

/**
 * Subscriptions of users to objects.
 */
public interface SubscriptionManager {

    boolean isSubscribed(String objectId, String userName) throws DfException;

    /**
     * Subscribes the user, and the other named subscribers when given (null for none).
     */
    SysObject subscribe(String objectId, String userName, List<String> subscriberNames) throws DfException;

    void unsubscribe(String objectId, String userName) throws DfException;
}
