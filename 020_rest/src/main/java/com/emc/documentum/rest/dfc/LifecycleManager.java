package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.impl.query.LifecycleQueryTemplate;
import com.emc.documentum.rest.model.Lifecycle;
import com.emc.documentum.rest.model.ObjectLifecycle;

import java.util.Date;

/**
 * Business policies (lifecycles) and the lifecycle state of objects: attach, detach, promote,
 * demote, suspend and resume, now or at a scheduled date.
 */
public interface LifecycleManager {

    Lifecycle getLifecycle(String lifecycleId) throws DfException;

    /**
     * Narrows the template to the lifecycles that can be attached to the given object.
     */
    LifecycleQueryTemplate getAttachableQueryTemplateByObjectId(String objectId, LifecycleQueryTemplate template)
            throws DfException;

    /**
     * Narrows the template to the lifecycles that can be attached to objects of the given type.
     */
    LifecycleQueryTemplate getAttachableQueryTemplateByObjectType(String objectType, LifecycleQueryTemplate template)
            throws DfException;

    ObjectLifecycle getObjectLifecycle(String objectId) throws DfException;

    /**
     * A null lifecycle id attaches the default lifecycle of the object's type; null state and
     * alias set take the lifecycle's defaults.
     */
    ObjectLifecycle attachLifecycle(String objectId, String lifecycleId, String state, String aliasSetName)
            throws DfException;

    void detachLifecycle(String objectId) throws DfException;

    ObjectLifecycle promote(String objectId, boolean force, boolean trial, Date scheduledDate) throws DfException;

    void cancelScheduledPromote(String objectId, Date scheduledDate) throws DfException;

    ObjectLifecycle demote(String objectId, boolean toBase, Date scheduledDate) throws DfException;

    void cancelScheduledDemote(String objectId, Date scheduledDate) throws DfException;

    ObjectLifecycle suspend(String objectId, boolean force, boolean trial, Date scheduledDate) throws DfException;

    void cancelScheduledSuspend(String objectId, Date scheduledDate) throws DfException;

    ObjectLifecycle resume(String objectId, boolean toBase, boolean force, boolean trial, Date scheduledDate)
            throws DfException;

    void cancelScheduledResume(String objectId, Date scheduledDate) throws DfException;
}
