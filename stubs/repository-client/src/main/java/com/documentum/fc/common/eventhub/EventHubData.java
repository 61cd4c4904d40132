// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common.eventhub;

import com.documentum.fc.client.IDfSessionManager;
import org.apache.logging.log4j.LogManager;

/**
 * Publishes an event when made. There is no event hub here: the event is written to the log
 * "com.documentum.fc.common.eventhub" at debug level.
 */
public class EventHubData {
    public EventHubData(DfEventInfo eventInfo, String docbaseName, IDfSessionManager sessionManager, String productName,
                        int logLevel, boolean flag, Object extra) {
        LogManager.getLogger(EventHubData.class.getPackage().getName()).debug("{} {} {}", productName, docbaseName, eventInfo);
    }
}
