package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.SysObject;

/**
 * Lightweight objects: their shared parent, materialization and reparenting.
 */
public interface LightweightObjectManager {

    /**
     * The lightweight type whose objects share the given parent object.
     */
    String getLightweightType(String sharingParentId) throws DfException;

    SysObject getParentObject(String lightweightObjectId, AttributeView view) throws DfException;

    SysObject reparent(String lightweightObjectId, String newParentId) throws DfException;

    SysObject materialize(String lightweightObjectId) throws DfException;

    void dematerialize(String lightweightObjectId) throws DfException;
}
