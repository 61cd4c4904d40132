/*
 * Converts each Content reached during a walk into a UcfContent through ContentFactory, leaving
 * objects that are not Content, and content marked for removal, untouched. When the content's UCF
 * package info cannot use the UCF session of this chain, its activity info decides the route: with
 * both activity and session ids set it is installed on the thread's ContentTransferProfile and the
 * content passes through unchanged; otherwise it is combined with this handler's activity info and
 * recorded in the restore map under the converted content. Instances are created only through
 * getInstance, which returns them wrapped.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.ContentIntentModifier;
import com.emc.documentum.fs.datamodel.core.content.UcfContent;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.ContentTransformationException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class InputContentTransformationHandler implements IObjectWalkerHandler {

    private ActivityInfo m_activityInfo;
    private Map<UcfContent, ActivityInfo> m_restoreContents;

    private InputContentTransformationHandler(ActivityInfo activityInfo, Map<UcfContent, ActivityInfo> restoreContents) {
        m_activityInfo = activityInfo;
        m_restoreContents = restoreContents;
    }

    @Override
    public Object process(Object obj, Class clazz) {
        // Returning the same object leaves the walked tree unchanged at this node.
        if (!(obj instanceof Content) || ContentIntentModifier.REMOVE.equals(((Content) obj).getIntentModifier())) {
            return obj;
        }

        Content content = (Content) obj;
        UcfContent returnContent = null;

        ActivityInfo origActivityInfo = null;
        if (content.canGetAsUcfPackageInfo() == true
                && content.getAsUcfPackageInfo().canUseTheUcfSessionInThisChain() == false) {
            origActivityInfo = content.getAsUcfPackageInfo().getActivityInfo();

            // The thread's profile is overwritten only when it already holds an activity; with no
            // activity there it stays empty here.
            if (ThreadLocalContextStorage.get().getProfile(ContentTransferProfile.class).getActivityInfo() != null) {
                ThreadLocalContextStorage.get().getProfile(ContentTransferProfile.class).setActivityInfo(origActivityInfo);
            }
            // An activity with both ids set is reused and the content is passed through unchanged
            boolean isReuse = StringUtils.isBlank(origActivityInfo.getActivityId()) == false
                    && StringUtils.isBlank(origActivityInfo.getSessionId()) == false;
            if (isReuse == true) {
                ThreadLocalContextStorage.get().getProfile(ContentTransferProfile.class).setActivityInfo(origActivityInfo);
                return obj;
            }

            // The merger pairs the content's activity with the handler's own, and it is this
            // merged value that is kept for restoring.
            origActivityInfo = new ActivityInfoMerger(origActivityInfo, m_activityInfo);
            origActivityInfo.getActivityId();
        }
        try {
            returnContent = ContentFactory.getInstance().toUcfContentAndCleanupActivityInfo(content);

            // Only contents that went through the package-info branch get a restore entry; plain
            // conversions record nothing.
            if (origActivityInfo != null) {
                m_restoreContents.put(returnContent, origActivityInfo);
            }
        } catch (ContentTransformationException cte) {
            // The error is logged and the walk fails rather than dropping the content.
            LOG.error("Error in parsing to UcfContent", cte);
            throw new RuntimeException("Error in parsing to UcfContent", cte);
        }
        return returnContent;
    }

    /**
     * Each call builds a new handler around the given activity and map, so handlers never share
     * restore maps unless the caller passes the same one.
     */
    public static IObjectWalkerHandler getInstance(ActivityInfo activityInfo, Map<UcfContent, ActivityInfo> restoreContents) {
        IObjectWalkerHandler inputContentTransformationHandler = new InputContentTransformationHandler(activityInfo,
                restoreContents);
        // Callers receive the CachedObjectTransformationHandler wrapper, never the bare handler.
        inputContentTransformationHandler = new CachedObjectTransformationHandler(inputContentTransformationHandler);
        return inputContentTransformationHandler;
    }

    private static final IDfsLogger LOG = DfsLogger.getLogger(InputContentTransformationHandler.class);
}
