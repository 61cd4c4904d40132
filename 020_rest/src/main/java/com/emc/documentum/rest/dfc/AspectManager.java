package com.emc.documentum.rest.dfc;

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
    void attachAspects(PersistentObject contextObject, List<String> aspectNames);
}
