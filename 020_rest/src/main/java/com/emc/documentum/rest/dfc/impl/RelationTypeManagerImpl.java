/*
 * Looks up a relation type by name in a read session and converts it to a RelationTypeObject for
 * the requested attribute view, releasing the session afterwards.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfRelationType;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.RelationTypeManager;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.RelationTypeObject;

public class RelationTypeManagerImpl extends SessionAwareAbstractManager implements RelationTypeManager {

	@Override
	public RelationTypeObject get(String relationName, AttributeView attributeView) throws DfException {
		IDfSession session = null;
		try {
			RelationTypeObject relationTypeObject = null;
			session = getSessionRepository().getSession(false);
			IDfRelationType relationType = session.getRelationType(relationName);
			// An unknown relation name yields null rather than an exception.
			if (relationType != null) {
				relationTypeObject = (new TypedObjectConverter(relationType, attributeView)).convert(RelationTypeObject.class);
			}
			return relationTypeObject;
		} finally {
			DfcSessions.release(session);
		}
	}
}
