package com.emc.documentum.fs.rt.impl;

import java.util.EnumMap;
import java.util.Map;

/**
 * Per-thread values of the runtime, one slot per Entry: the service context of the call, the
 * JAX-WS message context, the host type, the file registry, the event category and the content
 * transfer activity.
 */
public final class ThreadLocalStorage
{
    public enum Entry
    {
        SERVICE_CONTEXT,
        MESSAGE_CONTEXT,
        HOST,
        FILE_REGISTRY,
        EVENT_CATEGORY,
        ACTIVITY_INFO
    }

    private static final ThreadLocal<Map<Entry, Object>> STORAGE = new ThreadLocal<Map<Entry, Object>>()
    {
        @Override
        protected Map<Entry, Object> initialValue()
        {
            return new EnumMap<Entry, Object>(Entry.class);
        }
    };

    private ThreadLocalStorage()
    {
    }

    /**
     * Empties every slot of this thread, e.g. when a pooled thread finishes a call.
     */
    public static void clearAll()
    {
        STORAGE.get().clear();
    }

    public static Object get(Entry entry)
    {
        return STORAGE.get().get(entry);
    }

    /**
     * Setting null clears the slot.
     */
    public static void set(Entry entry, Object value)
    {
        if (value == null)
        {
            STORAGE.get().remove(entry);
        }
        else
        {
            STORAGE.get().put(entry, value);
        }
    }
}
