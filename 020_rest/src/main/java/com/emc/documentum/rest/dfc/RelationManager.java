/*
 * Declares relation-object operations: create, fetch or delete by relation id. It also lists
 * relations for a relative id and relation name, separately for the parent and child sides, each
 * rendered through an attribute view.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.RelationObject;

import java.util.List;

/**
 * RelationManager deals with relation objects
 *
 */
public interface RelationManager {

    RelationObject createRelation(RelationObject relation) throws DfException;

    RelationObject getRelationById(String relationId, AttributeView attributeView) throws DfException;

    List<RelationObject> getParentRelatives(String relativeId, String relationName, AttributeView attributeView) throws DfException;

    List<RelationObject> getChildRelatives(String relativeId, String relationName, AttributeView attributeView) throws DfException;

    void deleteRelationById(String relationId) throws DfException;
}
