package com.emc.documentum.fs.rt.impl;

/**
 * The data text of an operation event: the state the operation reached and an optional message,
 * e.g. "State: END; Result : abc".
 */
public class EventData
{
    public enum State
    {
        START,
        END,
        SUCCESS,
        FAIL
    }

    private final State state;
    private final String message;

    public EventData(State state, String message)
    {
        this.state = state;
        this.message = message;
    }

    @Override
    public String toString()
    {
        return message == null ? "State: " + state : "State: " + state + "; " + message;
    }
}
