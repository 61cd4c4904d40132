package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.AspectTypeObject;
import com.emc.documentum.rest.model.ObjectAspects;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.List;

/**
 * AspectManager is responsible for managing operations
 * concerning DFC aspects
 */
public interface AspectManager {

    /**
     * Attach aspects to an object
     *
     * @param contextObject
     * @param aspectNames
     */
    void attachAspects(PersistentObject contextObject, List<String> aspectNames) throws DfException;

    /**
     * The aspects attached to the object, and whether the user may change them.
     */
    ObjectAspects getAttachedAspect(String objectId) throws DfException;

    /**
     * Attaches the aspects not attached yet and returns the object's aspects.
     */
    ObjectAspects attachAspect(String objectId, String[] aspectNames) throws DfException;

    void detachAspect(String objectId, String[] aspectNames) throws DfException;

    /**
     * The aspect type (aspect module) of the given name; the name is used as given in the query.
     */
    AspectTypeObject getAspectType(String aspectName, AttributeView view, String locale) throws DfException;
}
