package com.emc.documentum.fs.tracing;

/**
 * An entry of a thread's method trace cache (method call, exception or message), printed once the
 * cache is flushed.
 */
public interface ITraceInfo
{
    /**
     * The call depth the entry was made at.
     */
    int getLevel();

    /**
     * Whether the entry can be printed; a method call is complete once it returned.
     */
    boolean isComplete();

    void print(ThreadContext context);

    Object getCalled();

    Class getMethodClass();
}
