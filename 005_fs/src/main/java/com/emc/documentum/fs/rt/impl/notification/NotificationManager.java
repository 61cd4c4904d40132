package com.emc.documentum.fs.rt.impl.notification;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.ProgressInfo;
import com.emc.documentum.fs.rt.context.impl.FixedDelayCleanupCache;
import com.emc.documentum.fs.rt.context.impl.FixedDelayExpirableValue;
import com.emc.documentum.fs.rt.context.impl.IUcfSessionManager;
import com.emc.documentum.fs.rt.context.impl.SimpleFixedDelayCleanupCache;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the latest ProgressInfo per ActivityInfo in an expiring cache, plus the listeners created
 * for each activity. A listener list is dropped once the cache finds that activity's ProgressInfo
 * expired.
 */
public class NotificationManager {
  /** The LOG. */
  private IDfsLogger LOG = DfsLogger.getLogger(this.getClass());
  /** the singleton instance. */
  private static NotificationManager INSTANCE = new NotificationManager();
  /** Registry of IProgressListener by ActivityInfo. */
  private HashMap<ActivityInfo, List<IProgressListener>> progressListenerMap = new HashMap<ActivityInfo, List<IProgressListener>>();
  /** Registry of ProgressInfo by ActivityInfo. */
  private FixedDelayCleanupCache<ActivityInfo, ProgressInfo> progressInfoMap = new SimpleFixedDelayCleanupCache<ActivityInfo, ProgressInfo>(
      PI_TIME_TO_LIVE);
  /** The time to live for ProgressInfo. */
  public final static int PI_TIME_TO_LIVE = 10;
  /** The cleanup delay for ProgressInfo. */
  public final static int PI_CLEANUP_DELAY = 10;

  /** Private constructor. */
  private NotificationManager() {
  }

  /**
   * Returns the singleton instance of the NotificationManager.
   * 
   * @return the instance
   */
  public static NotificationManager getInstance() {
    return INSTANCE;
  }

  /**
   * Provides the last progress information of the transfer related to the
   * activityId.
   * 
   * @param activityId
   *        the activityId
   * @return the last progress information
   */
  public ProgressInfo getStatus(ActivityInfo activityId) {
    ProgressInfo progressInfo = null;
    if (activityId != null) {
      // Search if a ProgressInfo exists for this ActivityInfo
      progressInfo = progressInfoMap.get(activityId);
      if (LOG.isDebugEnabled()) {
        LOG.debug("getStatus: " + progressInfo);
      }

      // An activity with no cached entry gets an INIT entry only if it belongs to one of our UCF
      // sessions; otherwise this returns null.
      if (progressInfo == null) {
        IUcfSessionManager sessionManager = UcfSessionManager.getInstance();
        // Start a fresh ProgressInfo if the activity belongs to one of our UCF sessions
        if (sessionManager.isOurUcfSession(activityId)) {
          progressInfo = reset(activityId);
        }
      }
    } else {
      // With no activity, a fresh INIT ProgressInfo is returned but not stored, because
      // putProgressInfo ignores null ids.
      progressInfo = reset(null);
    }
    return progressInfo;
  }

  /**
   * Reset a progressInfo bound to an activityInfo.
   * 
   * @param activityId
   *        the activityId
   * @return the reset ProgressInfo
   */
  public ProgressInfo reset(ActivityInfo activityId) {
    // Create a ProgressInfo in Init state
    ProgressInfo progressInfo = new ProgressInfo(null, 100, 0 /* minimum */,
        0 /* progress */, "INIT", 0, true);
    putProgressInfo(activityId, progressInfo);
    return progressInfo;
  }

  /**
   * Complete a progressInfo bound to an activityInfo.
   * 
   * @param activityId
   *        the activityId
   * @return the complete ProgressInfo
   */
  public ProgressInfo complete(ActivityInfo activityId) {
    // Completion is progress equal to maximum (100 of 100), determinate, with no step name.
    ProgressInfo progressInfo = new ProgressInfo(null, 100 /* maximum */,
        0 /* minimum */, 100 /* progress */, null, 0, false);
    putProgressInfo(activityId, progressInfo);
    return progressInfo;
  }

  /**
   * Allows to register progress listener that will listen ProgressEvents for
   * ActivityId.
   * 
   * @param activityId
   *        the activityId
   * @return IProgressListener the ProgressListener
   */
  public IProgressListener getProgressListener(ActivityInfo activityId) {
    IProgressListener progressListener = null;
    // A listener for a null activity is never registered, and its updates are dropped by
    // putProgressInfo.
    if (activityId == null) {
      progressListener = new NotificationManagerProgressListener(activityId);
    } else {
      synchronized (progressListenerMap) {
      List<IProgressListener> progressListeners = progressListenerMap
          .get(activityId);
      // Each call adds another listener, so repeated calls for one activity accumulate until
      // clean() or expiry removes the list.
      if (progressListeners == null) {
        progressListeners = new ArrayList<IProgressListener>();
        progressListenerMap.put(activityId, progressListeners);
      }
      IProgressListener pl = new NotificationManagerProgressListener(activityId);
      progressListeners.add(pl);
      progressListener = pl;
      }
    }

    return progressListener;
  }

  /**
   * The NotificationManagerProgressListener that will update the progressInfo.
   */
  private class NotificationManagerProgressListener implements
      IProgressListener {

    /** The activityId. */
    private ActivityInfo activityId;

    /**
     * Inits the instance with activityId.
     * 
     * @param activityId
     *        the activityId
     */
    protected NotificationManagerProgressListener(ActivityInfo activityId) {
      this.activityId = activityId;
    }

    /**
     * {@inheritDoc}
     */
    public ActivityInfo getActivityId() {
      return activityId;
    }

    /**
     * {@inheritDoc}
     */
    public void progressChanged(ProgressEvent e) {
      if (LOG.isDebugEnabled()) {
        System.out.println("progressChanged: e = " + e);
        LOG.debug("progressChanged: e = " + e);
      }
      getInstance().updateProgress(getActivityId(), e, false);
    }

    /**
     * {@inheritDoc}
     */
    public void progressEnded(ProgressEvent e) {
      if (LOG.isDebugEnabled()) {
        System.out.println("progressEnded: e = " + e);
        LOG.debug("progressEnded: e = " + e);
      }
      getInstance().updateProgress(getActivityId(), e, true);
    }
  }

  /**
   * Updates the progress according to the progressEvent.
   * 
   * @param activityId
   *        the activityId
   * @param e
   *        the progressEvent
   * @param isComplete
   *        indicates that the progress is complete
   */
  protected void updateProgress(ActivityInfo activityId, ProgressEvent e,
      boolean isComplete) {

    // The event and its provider must be non-null, or this throws before anything is stored.
    ProgressInfo progressInfo = new ProgressInfo(e.getProvider().getName(), e
        .getMaximum(), e.getMinimum(), e.getProgress(), e.getStepName(), e
        .getStepNumber(), e.isIndeterminate(), e.getFileName());

    if (LOG.isDebugEnabled()) {
      LOG.debug("updateProgress: new progressInfo->" + progressInfo);
    }

    putProgressInfo(activityId, progressInfo);
  }

  /**
   * Inserts a new progressInfo in map.
   * 
   * @param activityId
   *        the activityId to link
   * @param newProgress
   *        the new progressInfo
   */
  private void putProgressInfo(final ActivityInfo activityId,
      final ProgressInfo newProgress) {
    // Null ids are ignored silently, so callers get no error and nothing is cached.
    if (activityId != null) {
      progressInfoMap.put(activityId,
          new FixedDelayExpirableValue<ProgressInfo>(newProgress, PI_CLEANUP_DELAY) {
            @Override
            public boolean isExpired() {
              // Listener cleanup depends on the cache calling isExpired; an entry that is never
              // checked keeps its listener list.
              boolean expired = super.isExpired();
              if (expired) {
                synchronized (progressListenerMap) {
                  progressListenerMap.remove(activityId);
                }
              }
              return expired;
            }
          });
    }
  }

  /**
   * Clean related resources to the activityInfo.
   * 
   * @param activityInfo
   *        the activityInfo
   */
  public void clean(ActivityInfo activityInfo) {
    // Null is ignored, and both registries are cleared together so no orphan listener list
    // remains.
    if (activityInfo != null) {
      synchronized (progressListenerMap) {
        progressListenerMap.remove(activityInfo);
      }
      progressInfoMap.remove(activityInfo);
    }
  }
}
