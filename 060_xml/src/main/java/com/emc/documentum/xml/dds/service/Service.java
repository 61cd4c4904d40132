package com.emc.documentum.xml.dds.service;

/**
 * A service with a life cycle: it is created stopped and runs once started.
 */
public interface Service {

    /** Starts the service; true when it is running afterwards. */
    boolean fullStartup();

    State getState();
}
