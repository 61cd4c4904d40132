/*
 * Creates, reads, lists and deletes relation objects by combining direct DFC session work with
 * calls to the injected ObjectManager. Creation and the two relative listings take their own
 * session and release it in finally. Lookup by id and deletion are delegated, so they reuse the
 * object manager's session handling and type checks. The listings walk a DFC collection, convert
 * each row to a RelationObject and close the collection even when a row fails.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfRelation;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.RelationManager;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.AttributesCopier;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.RelationObject;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class RelationManagerImpl extends SessionAwareAbstractManager implements RelationManager {

    /**
     * Used for reads and deletes by id; getRelationById constrains its lookup to RELATION.
     */
    @Autowired
    ObjectManager dfcPersistentManager;

    @Override
    public RelationObject createRelation(RelationObject relationObject) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject dfcObject = session.newObject(relationObject.getType());
            // The requested type must produce an IDfRelation; any other type throws a bad-type
            // exception before attributes are copied or anything is saved.
            if (!(dfcObject instanceof IDfRelation)) {
                throw DfException.newBadTypeException(relationObject.getType());
            }
            // Attributes are copied without first passing through AttributesFilter, so no
            // unknown-attribute validation is applied here.
            dfcObject = AttributesCopier.copy(relationObject, dfcObject);
            dfcObject.save();
            // The saved object is read back with every attribute and then wrapped in a new
            // RelationObject built from the converted result.
            PersistentObject createdObject = (new TypedObjectConverter(dfcObject, AttributeView.ALL))
                    .convert(RelationObject.class);
            return new RelationObject(createdObject);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public RelationObject getRelationById(String relationId, AttributeView attributeView) throws DfException {
        // includePermission is false, and the delegate never adds version policy through this
        // overload.
        return dfcPersistentManager.getObjectById(relationId, attributeView, false, RelationObject.class,
                BasicType.RELATION);
    }

    @Override
    public List<RelationObject> getParentRelatives(String parentId, String relationName, AttributeView attributeView) throws DfException {
        IDfSession session = null;
        List<RelationObject> result = null;
        try {
            session = getSessionRepository().getSession(false);
            IDfPersistentObject dfcObject = session.getObject(new DfId(parentId));
            // relationName is passed to DFC unchanged, and the returned rows are converted in
            // order.
            IDfCollection collection = dfcObject.getParentRelatives(relationName);
            // The list is created only after the collection is obtained, so a failure there
            // propagates without a partial result; an empty collection yields an empty list.
            result = new LinkedList<RelationObject>();
            try {
                while (collection.next()) {
                    result.add(new TypedObjectConverter(collection.getTypedObject(), attributeView)
                            .convert(RelationObject.class));
                }
            } finally {
                // The collection is closed after every row has been converted or a row has failed.
                collection.close();
            }
            return result;
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public List<RelationObject> getChildRelatives(String childId, String relationName, AttributeView attributeView) throws DfException {
        IDfSession session = null;
        List<RelationObject> result = null;
        try {
            session = getSessionRepository().getSession(false);
            IDfPersistentObject dfcObject = session.getObject(new DfId(childId));
            // Mirrors getParentRelatives; only the DFC call that supplies the rows differs.
            IDfCollection collection = dfcObject.getChildRelatives(relationName);
            result = new LinkedList<RelationObject>();
            try {
                while (collection.next()) {
                    result.add(new TypedObjectConverter(collection.getTypedObject(), attributeView)
                            .convert(RelationObject.class));
                }
            } finally {
                // Closed in finally, as in getParentRelatives, whether conversion finished or
                // threw.
                collection.close();
            }
            return result;
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public void deleteRelationById(String relationId) throws DfException {
        // Deletion goes through the generic object delete, which does not check that the id names
        // a relation.
        this.dfcPersistentManager.deleteObject(relationId);
    }
}
