package com.emc.documentum.fs.rt.impl;

/**
 * Level of an event sent to the event hub, with the number the hub expects.
 */
public enum DfsEventLogLevel
{
    DEBUG(0),
    INFO(1),
    WARN(2),
    ERROR(3);

    private final int value;

    DfsEventLogLevel(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
