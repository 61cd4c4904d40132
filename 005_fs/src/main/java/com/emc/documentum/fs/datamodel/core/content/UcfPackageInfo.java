/*
 * Pairs a file path with its ActivityInfo and answers two questions about the current call chain.
 * Each answer is computed once and cached in a Boolean field. One question is whether the UCF
 * session manager accepts the activity as its own session. The other is whether the current HTTP
 * session and deployment match the activity's initiator.
 */
package com.emc.documentum.fs.datamodel.core.content;

import com.emc.documentum.fs.rt.context.impl.IUcfSessionManager;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.services.impl.AgentService;

import org.apache.commons.lang3.ObjectUtils;

public class UcfPackageInfo {

    private String filePath;

    private ActivityInfo activityInfo;

    private Boolean m_isInitiator;

    private Boolean m_canUseSession;

    UcfPackageInfo() {
    }

    public UcfPackageInfo(String filePath, ActivityInfo activityInfo) {
        this.filePath = filePath;
        this.activityInfo = activityInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public boolean canUseTheUcfSessionInThisChain() {
        // Null marks "not yet computed"; once cached, later changes to activityInfo do not affect
        // the answer.
        if (m_canUseSession == null) {
            m_canUseSession = UcfSessionManager.getInstance().isOurUcfSession(activityInfo);
        }
        return m_canUseSession;
    }

    public boolean isThisChainTheSessionInitiator() {
        if (m_isInitiator == null) {
            // Both the session and the deployment must match. ObjectUtils.equals treats two nulls
            // as equal, so a null current session paired with a null initiator id counts as a
            // match. activityInfo must be non-null here.
            m_isInitiator = ObjectUtils.equals(m_ucfSessionManager.getCurrentHttpSession(), activityInfo.getInitiatorSessionId())
                    && ObjectUtils.equals(AgentService.getDeploymentId(m_ucfSessionManager.getHttpRequest()), activityInfo.getInitiatorDeploymentId());
        }
        return m_isInitiator;
    }

    /**
     * Field initialisers run before the constructor body, so this is set even though it is
     * declared last.
     */
    private IUcfSessionManager m_ucfSessionManager = UcfSessionManager.getInstance();
}
