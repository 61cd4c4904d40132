/*
 * Looks up a repository user, either by name or as the user of the session, and converts it into a
 * UserObject limited to the given attribute view. Each lookup takes its own session, and the
 * session is released in a finally block.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.UserManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.UserObject;

public class UserManagerImpl extends SessionAwareAbstractManager implements UserManager {

	@Override
	public UserObject get(String userName, AttributeView attributeView) throws DfException {
		IDfSession session = null;
		try {
			session = getSessionRepository().getSession(false);
			IDfUser dfUser = session.getUser(userName);
			// A name that matches no user returns null instead of throwing.
			if (dfUser == null) {
				return null;
			}
			return convert(dfUser, attributeView);
		} finally {
			DfcSessions.release(session);
		}
	}

	@Override
	public UserObject currentUser(AttributeView attributeView) throws DfException {
		IDfSession session = null;
		try {
			session = getSessionRepository().getSession(false);
			// Passing null as the name asks for the session's user; if no user object comes back,
			// null is returned.
			IDfUser dfUser = session.getUser(null);
			if (dfUser == null) {
				return null;
			}
			return convert(dfUser, attributeView);
		} finally {
			DfcSessions.release(session);
		}
	}

	private UserObject convert(IDfUser dfUser, AttributeView attributeView) throws DfException {
		return new TypedObjectConverter(dfUser, attributeView).convert(UserObject.class);
	}
}
