/*
 * Implements lifecycle operations on repository objects through DFC, each in its own session
 * released in a finally block; reads take getSession(false) and changes take getSession(). Lookups
 * go through sysObject and policy, which turn an id of the wrong type into a bad-id error. Results
 * are built by toLifecycle and toObjectLifecycle from the same object after the operation.
 * promote, demote, suspend and resume each either act now or, when a date is given, schedule the
 * same step, and each kind of scheduled step has a cancel that takes the date. Attaching without a
 * lifecycle id falls back to the type's default policy, searched up the supertype chain.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.emc.documentum.rest.dfc.LifecycleManager;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.LifecycleConverter;
import com.emc.documentum.rest.dfc.impl.query.LifecycleQueryTemplate;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.Lifecycle;
import com.emc.documentum.rest.model.LifecycleState;
import com.emc.documentum.rest.model.ObjectLifecycle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lifecycles are dm_policy objects; an object's lifecycle state is its r_policy_id and
 * r_current_state, changed through the object's policy operations, now or, through the
 * repository's schedule calls, at a given date.
 */
public class LifecycleManagerImpl extends SessionAwareAbstractManager implements LifecycleManager {

    /**
     * The %s receives a type name whose single quotes defaultLifecycleId doubles, so a name
     * containing a quote stays a single DQL string literal.
     */
    private static final String DQL_DEFAULT_POLICY =
            "SELECT default_policy_id FROM dmi_type_info WHERE r_type_name = '%s'";

    @Override
    public Lifecycle getLifecycle(String lifecycleId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            return toLifecycle(policy(session, lifecycleId));
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public LifecycleQueryTemplate getAttachableQueryTemplateByObjectId(String objectId, LifecycleQueryTemplate template)
            throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            // The template is narrowed to lifecycles attachable to the object's type or any of its
            // supertypes, which typeChain lists from the type itself up to the root.
            return template.attachableTo(typeChain(session.getObject(new DfId(objectId)).getType()));
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public LifecycleQueryTemplate getAttachableQueryTemplateByObjectType(String objectType,
            LifecycleQueryTemplate template) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            IDfType type = session.getType(objectType);
            // A null type from the session is reported as a bad-type error instead of reaching the
            // template.
            if (type == null) {
                throw DfException.newBadTypeException(objectType);
            }
            return template.attachableTo(typeChain(type));
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public ObjectLifecycle getObjectLifecycle(String objectId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            return toObjectLifecycle(sysObject(session, objectId));
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public ObjectLifecycle attachLifecycle(String objectId, String lifecycleId, String state, String aliasSetName)
            throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject object = sysObject(session, objectId);
            // Without a lifecycle id, the default of the object's type or nearest supertype is
            // used; defaultLifecycleId throws when no type in the chain has one.
            IDfPersistentObject policy = policy(session, lifecycleId == null ? defaultLifecycleId(object) : lifecycleId);
            // no state given: the base (first) state of the lifecycle
            String stateName = state == null && policy.getValueCount("state_name") > 0
                    ? policy.getRepeatingString("state_name", 0) : state;
            // The state name stays null only when no state was given and the policy lists no
            // states; the alias set name is passed on as given, null included.
            object.attachPolicy(policy.getObjectId(), stateName, aliasSetName);
            return toObjectLifecycle(object);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public void detachLifecycle(String objectId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            // Detaching needs only the object; no lifecycle id is checked.
            sysObject(session, objectId).detachPolicy();
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public ObjectLifecycle promote(String objectId, boolean force, boolean trial, Date scheduledDate) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject object = sysObject(session, objectId);
            if (scheduledDate == null) {
                // Both forms target the next state name read from the object. trial applies only
                // to the immediate call; the scheduled call takes only force.
                object.promote(object.getNextStateName(), force, trial);
            } else {
                object.schedulePromote(object.getNextStateName(), new DfTime(scheduledDate), force);
            }
            return toObjectLifecycle(object);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public void cancelScheduledPromote(String objectId, Date scheduledDate) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            // A scheduled step is cancelled by object and date, so the caller must pass the date
            // the step was scheduled for.
            sysObject(session, objectId).cancelScheduledPromote(new DfTime(scheduledDate));
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public ObjectLifecycle demote(String objectId, boolean toBase, Date scheduledDate) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject object = sysObject(session, objectId);
            if (scheduledDate == null) {
                // The immediate demote passes a null state and the toBase flag. The scheduled call
                // has no toBase argument, so the base state name is looked up and passed when
                // toBase is set, and null otherwise.
                object.demote(null, toBase);
            } else {
                object.scheduleDemote(toBase ? baseState(object) : null, new DfTime(scheduledDate));
            }
            return toObjectLifecycle(object);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public void cancelScheduledDemote(String objectId, Date scheduledDate) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            sysObject(session, objectId).cancelScheduledDemote(new DfTime(scheduledDate));
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public ObjectLifecycle suspend(String objectId, boolean force, boolean trial, Date scheduledDate) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject object = sysObject(session, objectId);
            if (scheduledDate == null) {
                // Both suspend forms pass null as the state name; trial is passed only to the
                // immediate form.
                object.suspend(null, force, trial);
            } else {
                object.scheduleSuspend(null, new DfTime(scheduledDate), force);
            }
            return toObjectLifecycle(object);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public void cancelScheduledSuspend(String objectId, Date scheduledDate) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            sysObject(session, objectId).cancelScheduledSuspend(new DfTime(scheduledDate));
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public ObjectLifecycle resume(String objectId, boolean toBase, boolean force, boolean trial, Date scheduledDate)
            throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject object = sysObject(session, objectId);
            if (scheduledDate == null) {
                // Both resume forms pass toBase and force, but trial is passed only to the
                // immediate form.
                object.resume(null, toBase, force, trial);
            } else {
                object.scheduleResume(null, new DfTime(scheduledDate), toBase, force);
            }
            return toObjectLifecycle(object);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public void cancelScheduledResume(String objectId, Date scheduledDate) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            sysObject(session, objectId).cancelScheduledResume(new DfTime(scheduledDate));
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * The name of the first state of the object's lifecycle.
     */
    private static String baseState(IDfSysObject object) throws DfException {
        // Index 0 of state_name is taken as the base state, as in attachLifecycle; this needs the
        // object to have a policy attached.
        return policy(object.getSession(), object.getPolicyId().getId()).getRepeatingString("state_name", 0);
    }

    /**
     * The default lifecycle of the object's type or its nearest supertype that has one
     * (dmi_type_info.default_policy_id).
     */
    private static String defaultLifecycleId(IDfSysObject object) throws DfException {
        // Walks from the object's type through getSuperType until null, running one dmi_type_info
        // query per type, and the first row with a non-null default_policy_id wins. For a subtype
        // without a default whose parent has one, two queries run and the parent's id is returned.
        for (IDfType type = object.getType(); type != null; type = type.getSuperType()) {
            List<IDfTypedObject> rows = QueryExecutor.run(object.getSession(),
                    String.format(DQL_DEFAULT_POLICY, type.getName().replace("'", "''")));
            if (!rows.isEmpty() && !rows.get(0).isNull("default_policy_id")) {
                return rows.get(0).getString("default_policy_id");
            }
        }
        // Reached only when no type in the chain has a default policy.
        throw new DfException("DM_POLICY_E_NO_DEFAULT_POLICY", new Object[]{object.getTypeName()});
    }

    private static List<String> typeChain(IDfType type) throws DfException {
        List<String> types = new ArrayList<>();
        // Lists from the given type upward: a type with one supertype gives [type, supertype].
        for (IDfType t = type; t != null; t = t.getSuperType()) {
            types.add(t.getName());
        }
        return types;
    }

    private static IDfSysObject sysObject(IDfSession session, String objectId) throws DfException {
        IDfPersistentObject object = session.getObject(new DfId(objectId));
        // instanceof is also false for a null result, so a missing object and an object that is
        // not a sysobject both become bad-id errors.
        if (!(object instanceof IDfSysObject)) {
            throw DfException.newBadIdException(new DfId(objectId));
        }
        return (IDfSysObject) object;
    }

    private static IDfPersistentObject policy(IDfSession session, String lifecycleId) throws DfException {
        IDfPersistentObject policy = session.getObject(new DfId(lifecycleId));
        // An object of any type other than dm_policy becomes a bad-id error, as in sysObject.
        if (!policy.isInstanceOf("dm_policy")) {
            throw DfException.newBadIdException(new DfId(lifecycleId));
        }
        return policy;
    }

    private static Lifecycle toLifecycle(IDfPersistentObject policy) throws DfException {
        // the fields of the lifecycles feed, and the states
        Lifecycle lifecycle = new LifecycleConverter().convert(policy);
        List<LifecycleState> states = new ArrayList<>();
        // Each state gets its position as index and its state_no as number. When state_no has
        // fewer values, the position is used, so three names and two numbers give the third state
        // the number 2.
        for (int i = 0; i < policy.getValueCount("state_name"); i++) {
            LifecycleState state = new LifecycleState();
            state.setName(policy.getRepeatingString("state_name", i));
            state.setIndex(i);
            state.setNo(i < policy.getValueCount("state_no") ? policy.getRepeatingInt("state_no", i) : i);
            states.add(state);
        }
        lifecycle.setStates(states);
        return lifecycle;
    }

    private static ObjectLifecycle toObjectLifecycle(IDfSysObject object) throws DfException {
        ObjectLifecycle lifecycle = new ObjectLifecycle();
        lifecycle.setId(object.getObjectId().getId());
        // Only an object with a valid policy id gets a lifecycle id, current state, the four
        // can-flags and schedules; otherwise only the object id and possibly the alias set name
        // are filled.
        if (object.getPolicyId() != null && object.getPolicyId().isObjectId()) {
            lifecycle.setLifecycleId(object.getPolicyId().getId());
            lifecycle.setCurrentState(object.getCurrentStateName());
            lifecycle.setAbleToPromote(object.canPromote());
            lifecycle.setAbleToDemote(object.canDemote());
            lifecycle.setAbleToSuspend(object.canSuspend());
            lifecycle.setAbleToResume(object.canResume());
            // the operations scheduled on the object (r_schedule_action and r_schedule_date)
            List<ObjectLifecycle.Schedule> schedules = new ArrayList<>();
            // r_schedule_date is read at the same index as r_schedule_action, so the two repeating
            // attributes are treated as parallel lists of equal length.
            for (int i = 0; i < object.getValueCount("r_schedule_action"); i++) {
                schedules.add(new ObjectLifecycle.Schedule(object.getRepeatingString("r_schedule_action", i),
                        object.getRepeatingTime("r_schedule_date", i).getDate()));
            }
            lifecycle.setSchedules(schedules);
        }
        // The alias set name is fetched separately, with one more object lookup, only when the
        // attribute exists and is not null.
        if (object.hasAttr("r_alias_set_id") && !object.isNull("r_alias_set_id")) {
            lifecycle.setAliassetName(object.getSession().getObject(object.getId("r_alias_set_id"))
                    .getString("object_name"));
        }
        return lifecycle;
    }
}
