/*
 * Sends runtime events to the DFC event hub, tagged with a category held per thread. The level
 * shortcuts turn a DfsEventLogLevel into its int value and call the thread-based logEvent. That
 * method looks up the category set earlier on the same thread by setEventCategory and does nothing
 * if there is none. The full logEvent then checks the DFC preference on each call and, if event
 * hub logging is on, builds the event data. Every failure inside it is caught and logged as a
 * warning, so callers never see an exception from logging.
 */
package com.emc.documentum.fs.rt.impl;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfPreferences;
import com.documentum.fc.common.eventhub.DfEventInfo;
import com.documentum.fc.common.eventhub.EventHubData;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;

/**
 * Logs runtime events to the DFC event hub, when the event hub is enabled
 * in the DFC preferences. The event category is taken from thread local
 * storage, see {@link #setEventCategory(DfsEventCategory)}.
 */
public class DfsEventLogger {

    public static String PRODUCTNAME;

    /**
     * Logging
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(DfsEventLogger.class);


    /* ------------------------------------------------------------------------ */
    static {
        // Read once, when the class loads, from the runtime configuration, and passed as the
        // product name with every event.
        PRODUCTNAME = ConfigurationBuilder.RUNTIME.getString("dfs.product_name");
    }


    /* Level-specific shortcuts to logEvent
    ------------------------------------------------------------------------ */
    public static void logInfoEvent(String eventName, String eventData, String objectId, String sesId, String docbaseName, long duration) {
        logEvent(eventName, DfsEventLogLevel.INFO.getValue(), eventData, objectId, sesId, docbaseName, duration);
    }

    public static void logInfoEvent(String eventName, String eventData, long duration) {
        // The short overloads have no object, session or repository context, so they pass null for
        // objectId, sesId and docbaseName.
        logEvent(eventName, DfsEventLogLevel.INFO.getValue(), eventData, null, null, null, duration);
    }

    public static void logDebugEvent(String eventName, String eventData, long duration) {
        logEvent(eventName, DfsEventLogLevel.DEBUG.getValue(), eventData, null, null, null, duration);
    }

    public static void logDebugEvent(String eventName, String eventData, String objectId, String sesId, String docbaseName, long duration) {
        logEvent(eventName, DfsEventLogLevel.DEBUG.getValue(), eventData, objectId, sesId, docbaseName, duration);
    }

    public static void logWarnEvent(String eventName, String eventData, String objectId, String sesId, String docbaseName, long duration) {
        logEvent(eventName, DfsEventLogLevel.WARN.getValue(), eventData, objectId, sesId, docbaseName, duration);
    }

    public static void logErrorEvent(String eventName, String eventData, String objectId, String sesId, String docbaseName, long duration) {
        logEvent(eventName, DfsEventLogLevel.ERROR.getValue(), eventData, objectId, sesId, docbaseName, duration);
    }


    /**
     * Logs the event under the category stored for the current thread;
     * nothing is logged if no category is set.
     */
    public static void logEvent(String eventName, int logLevel, String eventData, String objectId, String sesId, String docbaseName, long duration) {

        // The category must have been stored by setEventCategory on this same thread. A category
        // set on another thread is not seen here, and the event is then dropped silently.
        DfsEventCategory eventCategoryObject = (DfsEventCategory) ThreadLocalStorage.get(ThreadLocalStorage.Entry.EVENT_CATEGORY);
        String eventCategory = null;
        if (eventCategoryObject != null) {
            eventCategory = eventCategoryObject.toString();
        } else return;

        // The category's toString() form is the category string that is sent to the event hub.
        logEvent(eventName, eventCategory, logLevel, eventData, objectId, sesId, docbaseName, duration);
    }

    /**
     * True if the DFC preference enables event hub logging,
     * false if not or if the preference can't be read.
     */
    private static boolean isEventHubSupported() {
        try {
            boolean result;
            String isEventHubEnable = DfPreferences.getInstance().getString("dfc.client.should_use_eventhub");
            // Only the exact, case-sensitive values "T" and "true" turn logging on. Null, "F",
            // "TRUE" or any other value turns it off.
            if ((isEventHubEnable != null) && (isEventHubEnable.equals("T") || isEventHubEnable.equals("true"))) {
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (DfException ex) {
            // If the preference can't be read, event hub logging is treated as disabled, not as an
            // error.
            LOG.warn("EVENT_HUB_LOGGING_NOT_SUPPORTED");
            return false;
        }

    }

    public static void logEvent(String eventName, String eventCategory, int logLevel, String eventData, String objectId, String sesId, String docbaseName, long duration) {

        try {
            //Events only get logged to EH if available
            if (isEventHubSupported()) {
                LOG.trace("EVENT_HUB_LOGGING_ENABLED");
                DfEventInfo eventInfo = new DfEventInfo(eventName, eventCategory, eventData, objectId, sesId, duration);

                // The EventHubData instance is not kept. Building it with the event info,
                // repository name, session manager, product name and level is the only step taken
                // here.
                new EventHubData(eventInfo, docbaseName, DfcSessionManager.getSessionManager(), PRODUCTNAME, logLevel, false, null);
            } else {
                LOG.trace("EVENT_HUB_LOGGING_DISABLED");
            }
        } catch (Exception ex) {
            //a logging failure is only reported, never propagated
            DfsEventLogger.LOG.warn("EVENT_NOT_LOGGED", ex);
        } catch (Throwable t) {
            // Catching Throwable as well means even an Error raised while logging becomes a
            // warning and is not passed back to the caller.
            DfsEventLogger.LOG.warn("EVENT_NOT_LOGGED", t);
        }


    }

    public static void setEventCategory(DfsEventCategory eventCategory) {
        // Later logEvent calls on this thread use this category until it is set again.
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.EVENT_CATEGORY, eventCategory);
    }
}
