/*
 * Static helpers that pull session ids, repository names and object ids out of sessions, data
 * objects and identities, time spans in milliseconds, and build event-data strings. Each getter
 * turns null input into null. The DataObject overloads pass its identity on to the ObjectIdentity
 * overloads.
 */
package com.emc.documentum.fs.rt.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

public class DfsUtil {

    /**
     * Uses System.currentTimeMillis, so startTime must come from that clock. For example, a start
     * of 1000 read at 1250 gives 250.
     */
    public static long getDuration(long startTime) {
        return getDuration(startTime, System.currentTimeMillis());
    }

    /**
     * There is no check on order, so an endTime earlier than startTime gives a negative result.
     */
    public static long getDuration(long startTime, long endTime) {
        return endTime - startTime;
    }

	/**
	 * Gives null both for a null session and when getSessionId throws DfException, so callers
	 * cannot tell the two cases apart.
	 */
	public static String getSessionId(IDfSession session) {
		String sessionId = null;
		try {
			if (session != null)
				sessionId = session.getSessionId();
		} catch (DfException e) {
			// no session id available; null is returned
		}

		return sessionId;
	}

	public static String getRepositoryName(IDfSession session) {
		String repositoryName = null;
		try {
			if (session != null)
				repositoryName = session.getDocbaseName();
		} catch (DfException e) {
			// no repository name available; null is returned
		}

		return repositoryName;
	}

    /**
     * Two null checks happen here, one for the data object and one for its identity. A null at
     * either level gives null.
     */
    public static String getObjectId(DataObject dataObject) {
        return dataObject != null ? getObjectId(dataObject.getIdentity()) : null;
    }

    public static String getObjectId(ObjectIdentity objectIdentity) {
        return objectIdentity != null ? objectIdentity.getValueAsString() : null;
    }

    public static String getRepositoryName(DataObject dataObject) {
        return dataObject != null ? getRepositoryName(dataObject.getIdentity()) : null;
    }

    public static String getRepositoryName(ObjectIdentity objectIdentity) {
        return objectIdentity != null ? objectIdentity.getRepositoryName() : null;
    }

    public static String getObjectId(ObjectId objectId) {
        return objectId != null ? objectId.getId() : null;
    }

    public static String getEventData(EventData.State state) {
        return getEventData(state, null);
    }

    /**
     * The returned text is whatever EventData.toString produces for this state and message, and
     * the message may be null.
     */
    public static String getEventData(EventData.State state, String message) {
        EventData metadata = new EventData(state, message);
        return metadata.toString();
    }

}
