/*
 * Static helpers that read, replace or merge the ActivityInfo kept on a service context's
 * ContentTransferProfile. Writers change only that profile and skip the work when the context, its
 * profile or the incoming info is null. Replacement and merging are chosen by comparing activity
 * ids and session ids and by the closed flag.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.rt.context.IServiceContext;

import org.apache.commons.lang3.StringUtils;

public class ActivityInfoUtil {

    /**
     * Moves the activity info from the current context onto the old context's profile and returns
     * the old context, which may be null; nothing changes when the current context holds no info.
     */
    public static IServiceContext updateActivityInfo(IServiceContext oldServiceContext, IServiceContext currentServiceContext) {
        ActivityInfo activityInfo = ActivityInfoUtil.getActivityInfo(currentServiceContext);
        if (oldServiceContext != null && oldServiceContext.getProfile(ContentTransferProfile.class) != null &&
                activityInfo != null) {
            oldServiceContext.getProfile(ContentTransferProfile.class).setActivityInfo(activityInfo);
        }
        return oldServiceContext;
    }

    public static IServiceContext serviceContextActivityUpdate(IServiceContext serviceContext, ActivityInfo activityInfo) {
        if (serviceContext != null && serviceContext.getProfile(ContentTransferProfile.class) != null && activityInfo != null) {

            ContentTransferProfile ctp = serviceContext.getProfile(ContentTransferProfile.class);
            ActivityInfo oldActivityInfo = ctp.getActivityInfo();
            // The existing info is replaced when it is absent or has a blank id, when the ids
            // match, or when it is closed or tied to another session. For example, old id "A" with
            // session "s1" and new id "B": the new info wins with session "s2" but is ignored with
            // session "s1" or a null session.
            if (oldActivityInfo == null || StringUtils.isBlank(oldActivityInfo.getActivityId())
                    || oldActivityInfo.getActivityId().equals(activityInfo.getActivityId()) ||
                    isNewActivityInfoNeeded(oldActivityInfo, activityInfo.getSessionId())) {
                ctp.setActivityInfo(activityInfo);
            }
       }
        return serviceContext;
    }

    public static void serviceContextActivityCloneUpdate(IServiceContext serviceContext, ActivityInfo activityInfo) {
        if (serviceContext != null && serviceContext.getProfile(ContentTransferProfile.class) != null && activityInfo != null) {
            // With existing info, the new values are merged into that instance in place, so other
            // holders of it see the change; without it, the new info is set directly.
            if (serviceContext.getProfile(ContentTransferProfile.class).getActivityInfo() != null) {
                ContentTransferProfile ctp = serviceContext.getProfile(ContentTransferProfile.class);
                ctp.setActivityInfo(mergeActivityInfo(ctp.getActivityInfo(), activityInfo));
            } else {
                serviceContext.getProfile(ContentTransferProfile.class).setActivityInfo(activityInfo);
            }
        }
    }

	/*
     * merge oldInfo by newInfo
	 */

    public static ActivityInfo mergeActivityInfo(ActivityInfo oldInfo, ActivityInfo newInfo) {
        ActivityInfo info;
        if (oldInfo == null) {
            // With no old info, a clone of the new info is returned, so later merges into it don't
            // touch the caller's object.
            info = newInfo.clone();
        } else if (newInfo != null && newInfo != oldInfo && (StringUtils.isBlank(oldInfo.getActivityId()) ||
                isSameSessionActivity(oldInfo, newInfo))) {
            // Fields are copied only when the old info has a blank id, or has the same id and
            // session as the new one; the identity check skips copying an object onto itself. In
            // every other case the old info is returned unchanged.
            oldInfo.setActivityId(newInfo.getActivityId());
            oldInfo.setAutoCloseConnection(newInfo.isAutoCloseConnection());
            oldInfo.setClosed(newInfo.isClosed());
            oldInfo.setCookies(newInfo.getCookies());
            oldInfo.setInitiatorDeploymentId(newInfo.getInitiatorDeploymentId());
            oldInfo.setTargetDeploymentId(newInfo.getTargetDeploymentId());
            oldInfo.setInitiatorSessionId(newInfo.getInitiatorSessionId());
            oldInfo.setSessionId(newInfo.getSessionId());
            info = oldInfo;
        } else {
            info = oldInfo;
        }
        return info;
    }

    public static ActivityInfo getActivityInfo(IServiceContext serviceContext) {
        if (serviceContext != null && serviceContext.getProfile(ContentTransferProfile.class) != null) {
            return serviceContext.getProfile(ContentTransferProfile.class).getActivityInfo();
        }
        return null;
    }

    /**
     * True when the info is null, has a blank activity id, is closed, or belongs to another
     * session.
     */
    public static boolean isNewActivityInfoNeeded(ActivityInfo activityInfo, String sessionId) {
        return activityInfo == null || isActivityInfoNotInitialized(activityInfo) || isActivityInfoClosed(activityInfo) ||
                isNonEqualingChainedSessions(activityInfo, sessionId);
    }

    private static boolean isSameSessionActivity(ActivityInfo oldInfo, ActivityInfo newInfo) {
        return StringUtils.equals(oldInfo.getActivityId(), newInfo.getActivityId()) && StringUtils.equals(oldInfo.getSessionId(), newInfo.getSessionId());
    }

    private static boolean isNonEqualingChainedSessions(ActivityInfo activityInfo, String sessionId) {
        // A null session id never counts as a mismatch, so it alone can't trigger a new activity.
        return (sessionId != null && !StringUtils.equals(sessionId, activityInfo.getSessionId()));
    }

    private static boolean isActivityInfoNotInitialized(ActivityInfo info) {
        return info == null || StringUtils.isBlank(info.getActivityId());
    }

    private static boolean isActivityInfoClosed(ActivityInfo activityInfo) {
        return activityInfo != null && activityInfo.isClosed();
    }

}
