package com.emc.documentum.xml.dds.service;

/**
 * Where a service is in its life cycle.
 */
public enum State {
    STOPPED, RUNNING
}
