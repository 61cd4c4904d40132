package com.emc.documentum.fs.rt.impl.notification;

public interface IProgressProvider
{
    /**
     * This is the name that DfcOperationMonitorAdapter returns from getName.
     */
    public static final String DFC_PROVIDER = "DFC";
    public static final String UCF_PROVIDER = "UCF";
    
    /**
     * Sets the IProgressListener that will be notified
     * via callbacks when progress is detected.
     */
    public void setProgressListener(IProgressListener progressListener);
    
    /**
     * Performs any necessary cleanup or resource release.
     */
    public void close();
    
    /**
     * Returns the name of the IProgressProvider instance.
     */
    public String getName();
}
