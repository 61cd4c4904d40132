package com.emc.documentum.xml.dds.user.impl;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.service.Service;
import com.emc.documentum.xml.dds.service.State;
import com.emc.documentum.xml.dds.user.internal.StoreUserService;

/**
 * The users kept in the main store, as a service with a life cycle: it runs once the users'
 * library of the application is there.
 */
public class UserServiceImpl extends StoreUserService implements Service {

    private State state = State.STOPPED;

    public UserServiceImpl(Application application) {
        super(application);
    }

    public synchronized boolean fullStartup() {
        try {
            store().createLocation(applicationLocation().getDescendantLocation("users"), null, true);
            state = State.RUNNING;
        } catch (Exception e) {
            LogCenter.exception(this, "The user service could not start", e);
        }
        return state == State.RUNNING;
    }

    public synchronized State getState() {
        return state;
    }
}
