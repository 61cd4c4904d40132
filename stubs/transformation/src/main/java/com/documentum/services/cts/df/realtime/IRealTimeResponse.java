// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.realtime;

import java.util.Date;

public interface IRealTimeResponse {
    String getJobId();
    String getJobStatus();
    String getJobErrorDetails();
    String getProfileName();
    String getParameters();
    String getServerName();
    String getSourceObjectId();
    long getSourceFileSize();
    String getTargetObjectId();
    String getTargetFormat();
    String getTargetType();
    String getTargetPageModifier();
    int getTargetPage();
    int getTargetFileSize();
    boolean isOutputZipped();
    IRealTimeContentProperty[] getProperties();
    Date getRequestAddedTime();
    Date getRequestSignedOffTime();
    Date getTransCompletedTime();
}
