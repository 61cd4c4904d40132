/*
 * Keeps the current IServiceContext in the SERVICE_CONTEXT entry of ThreadLocalStorage, so a
 * context set on one thread is returned only by later get calls on that same thread.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;

/**
 * Implements context storage with thread-affinity.
 */

public final class ThreadLocalContextStorage {

    public static IServiceContext get() {
        return (IServiceContext) ThreadLocalStorage.get(ThreadLocalStorage.Entry.SERVICE_CONTEXT);
    }

    public static void set(IServiceContext context) {
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.SERVICE_CONTEXT, context);
    }

}
