package com.emc.documentum.fs.rt.impl.content;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.services.impl.AgentService;

public class UcfActivityInfo extends ActivityInfo {

    /**
     * Build this only while UcfSessionManager holds the HTTP request of the current UCF exchange,
     * because the initiator deployment id is read from that request.
     */
    public UcfActivityInfo(String sessionId, String initiatorSessionId, String activityId, String targetDeploymentId,
            boolean autoCloseConnection) {
        super(sessionId, initiatorSessionId, activityId, targetDeploymentId, autoCloseConnection);

        // Initiator deployment id comes from the current UCF HTTP request
        setInitiatorDeploymentId(AgentService.getDeploymentId(UcfSessionManager.getInstance().getHttpRequest()));
    }

    public UcfActivityInfo(String sessionId, String initiatorSessionId, String activityId, String targetDeploymentId) {
        super(sessionId, initiatorSessionId, activityId, targetDeploymentId);

        // Initiator deployment id comes from the current UCF HTTP request
        setInitiatorDeploymentId(AgentService.getDeploymentId(UcfSessionManager.getInstance().getHttpRequest()));
    }

    /**
     * Only marks the activity closed; nothing else is released here.
     */
    public void close() {
        // Call parent method to set closed flag
        setClosed(true);
    }
}
