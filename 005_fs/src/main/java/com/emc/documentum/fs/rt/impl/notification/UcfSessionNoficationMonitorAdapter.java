/*
 * Bridges UCF session callbacks to a DFS progress listener. Each notifyProgress call logs at debug
 * level, records a stage key, and sends a ProgressEvent to the current listener: progressEnded
 * once progress reaches 100, otherwise progressChanged. notifyEvent only logs and collects
 * notification codes, which callers read and reset. close sends a final ended event and detaches
 * the listener, so later progress goes nowhere until setProgressListener is called again.
 */
package com.emc.documentum.fs.rt.impl.notification;

import com.documentum.ucf.common.notification.BaseNotificationMonitor;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UcfSessionNoficationMonitorAdapter extends BaseNotificationMonitor
        implements IProgressProvider {

    private Set<String> m_notificationCodes = new HashSet<String>();
    private IProgressListener m_progressListener;
    private IDfsLogger LOG = DfsLogger.getLogger(getClass());
    /**
     * The number of distinct keys here becomes the stage number of each event, so it counts the
     * stage, size and file combinations seen so far.
     */
    private final Set<String> m_stages = new HashSet<String>();

    public UcfSessionNoficationMonitorAdapter(IProgressListener progressListener) {
        super();
        m_progressListener = progressListener;
    }

    public int notifyProgress(String file, String stage, int progress, long fullSize) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("notifyProgress: file->" + file + ", stage->" + stage
                    + ", progress->" + progress + ", fullSize->" + fullSize);
        }
        // The parts are joined with no separator. Repeating "upload", 1024, "a.txt" adds nothing,
        // so the count stays the same.
        m_stages.add(stage + fullSize + file);
        final IProgressListener listener = getProgressListener();
        if (listener != null) {
            ProgressEvent pe = new ProgressEvent(this, stage, m_stages.size(), 0,
                    100, progress, file);
            // Any value of 100 or more, such as 120, ends the progress. A value of 99 only reports
            // a change.
            if (progress >= 100) {
                listener.progressEnded(pe);
            } else {
                listener.progressChanged(pe);
            }
        }
        return 0;
    }

    public int notifyProgress(String stage, int progress, long fullSize) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("notifyProgress: stage->" + stage + " , progress->" + progress
                    + ", fullSize->" + fullSize);
        }
        // This key has no file part, so different files with the same stage and size count once.
        m_stages.add(stage + fullSize);
        final IProgressListener listener = getProgressListener();
        if (listener != null) {
            ProgressEvent pe = new ProgressEvent(this, stage, m_stages.size(), 0,
                    100, progress);
            if (progress >= 100) {
                listener.progressEnded(pe);
            } else {
                listener.progressChanged(pe);
            }
        }
        return 0;
    }

    @Override
    public String notifyEvent(String notificationCode, String message, int promptType,
            String[] listValues) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("notifyEvent: notificationCode->" + notificationCode
                    + " , message->" + message + " , promptType->" + promptType
                    + " , listValues->" + Arrays.toString(listValues));
        }
        m_notificationCodes.add(notificationCode);
        // Returns null as the answer. promptType and listValues are only logged.
        return null;
    }

    public Set<String> getNotificationCodes() {
        return m_notificationCodes;
    }

    public void cleanNotificationCodes() {
        // Replaces the set instead of clearing it, so a set obtained earlier keeps its codes.
        m_notificationCodes = new HashSet<String>();
    }

    @Override
    public void close() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("close:");
        }
        if (m_progressListener != null) {
            // Stage -1 with progress 100 marks the end of the whole session.
            m_progressListener.progressEnded(new ProgressEvent(this, null, -1, 0,
                    100, 100));
            // Because the listener is cleared, a second close sends no event.
            m_progressListener = null;
        }
    }

    @Override
    public void setProgressListener(IProgressListener listener) {
        m_progressListener = listener;
    }

    @Override
    public String getName() {
        return "UCF";
    }

    protected IProgressListener getProgressListener() {
        return m_progressListener;
    }

}
