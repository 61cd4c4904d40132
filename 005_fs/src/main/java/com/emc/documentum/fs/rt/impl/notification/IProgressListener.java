package com.emc.documentum.fs.rt.impl.notification;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;

import java.util.EventListener;

/**
 * IProgressListener receives progress information on long running
 * Documentum operations.
 */
public interface IProgressListener extends EventListener
{
    /**
     * Provides access to the ActivityInfo which identifies the
     * Activity being reported.
     */
    public ActivityInfo getActivityId();
    
    /**
     * Signals that progress has been made.
     */
    public void progressChanged(ProgressEvent pe);

    /**     
     * Signals that the long running operation has ended.
     */
    public void progressEnded(ProgressEvent pe);        
}
