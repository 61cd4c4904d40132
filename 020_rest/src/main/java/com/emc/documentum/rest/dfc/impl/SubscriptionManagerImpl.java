/*
 * Manages users' subscriptions to repository objects, each kept as a dm_subscription relation from
 * the object to the user. subscriberIds reads the child ids of those relations, and userId
 * resolves a user name to its object id. isSubscribed and subscribe compare the two as id strings.
 * Each public method opens a session, works on the object and releases the session in finally. The
 * read uses getSession(false).
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.SubscriptionManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.SysObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscription is a dm_subscription relation from the object (parent) to the user (child).
 */
public class SubscriptionManagerImpl extends SessionAwareAbstractManager implements SubscriptionManager {

    /**
     * Relation type name used when relations are added, read and removed, so all three operations
     * see the same set of subscriptions.
     */
    private static final String SUBSCRIPTION = "dm_subscription";

    @Override
    public boolean isSubscribed(String objectId, String userName) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            IDfPersistentObject object = session.getObject(new DfId(objectId));
            // An unknown user name throws from userId rather than returning false. A known user
            // counts as subscribed when the string from getId() equals one of the relations'
            // child_id values.
            return subscriberIds(object).contains(userId(session, userName).getId());
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public SysObject subscribe(String objectId, String userName, List<String> subscriberNames) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject object = session.getObject(new DfId(objectId));
            // The caller's own name comes first, followed by any extra names. A null list
            // subscribes only that one user.
            List<String> names = new ArrayList<>();
            names.add(userName);
            if (subscriberNames != null) {
                names.addAll(subscriberNames);
            }
            // The existing subscriber ids are read once before the loop, so names already
            // subscribed on the object are skipped.
            List<String> subscribed = subscriberIds(object);
            for (String name : names) {
                IDfId userId = userId(session, name);
                // subscribing twice keeps one subscription
                if (!subscribed.contains(userId.getId())) {
                    object.addChildRelative(SUBSCRIPTION, userId, null, false, null);
                    // Adding the new id here means a name repeated later in the same list finds it
                    // and adds no second relation.
                    subscribed.add(userId.getId());
                }
            }
            // Returns the object after the relations are added, converted with every attribute.
            return new TypedObjectConverter(object, AttributeView.ALL).convert(SysObject.class);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public void unsubscribe(String objectId, String userName) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject object = session.getObject(new DfId(objectId));
            // Removes the relation whose child is this user. The unknown-name check in userId runs
            // before any removal is attempted.
            object.removeChildRelative(SUBSCRIPTION, userId(session, userName), null);
        } finally {
            DfcSessions.release(session);
        }
    }

    private static List<String> subscriberIds(IDfPersistentObject object) throws DfException {
        List<String> ids = new ArrayList<>();
        // Each row's child_id is a subscriber's user id in string form. The collection is closed
        // in finally, so it is released even when reading a row throws.
        IDfCollection relations = object.getChildRelatives(SUBSCRIPTION);
        try {
            while (relations.next()) {
                ids.add(relations.getString("child_id"));
            }
        } finally {
            relations.close();
        }
        return ids;
    }

    /**
     * An unknown user name is reported as DfException.
     */
    private static IDfId userId(IDfSession session, String userName) throws DfException {
        IDfUser user = session.getUser(userName);
        if (user == null) {
            // The message key DM_API_E_NO_MATCH carries the unmatched user name as its argument.
            throw new DfException("DM_API_E_NO_MATCH", new Object[]{userName});
        }
        return user.getObjectId();
    }
}
