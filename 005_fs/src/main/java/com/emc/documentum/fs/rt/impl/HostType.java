package com.emc.documentum.fs.rt.impl;

/**
 * Where the current thread runs the services: in the server (SERVER), in a remote client
 * (CLIENT), or in a client that calls the services in-process (LOCAL). Kept per thread in
 * ThreadLocalStorage.
 */
public enum HostType
{
    SERVER,
    CLIENT,
    LOCAL;

    /**
     * The host type set for this thread, or null if none was set.
     */
    public static HostType getThreadLocalHost()
    {
        return (HostType) ThreadLocalStorage.get(ThreadLocalStorage.Entry.HOST);
    }
}
