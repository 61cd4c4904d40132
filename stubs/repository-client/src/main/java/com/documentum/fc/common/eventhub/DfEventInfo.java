// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common.eventhub;

/** One event for the event hub: name, category, data, object, session and duration in milliseconds. */
public class DfEventInfo {
    private final String m_name;
    private final String m_category;
    private final String m_data;
    private final String m_objectId;
    private final String m_sessionId;
    private final long m_duration;

    public DfEventInfo(String eventName, String eventCategory, String eventData, String objectId, String sessionId, long duration) {
        m_name = eventName;
        m_category = eventCategory;
        m_data = eventData;
        m_objectId = objectId;
        m_sessionId = sessionId;
        m_duration = duration;
    }

    public String toString() {
        return m_category + "/" + m_name + " object=" + m_objectId + " session=" + m_sessionId + " duration=" + m_duration
                + "ms data=" + m_data;
    }
}
