/*
 * Declares a single lookup that fetches a relation type by name, rendered through the given
 * attribute view.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.RelationTypeObject;

/**
 * RelationTypeManager deals with relation type objects
 *
 */
public interface RelationTypeManager {

    RelationTypeObject get(String relationTypeName, AttributeView attributeView) throws DfException;

}
