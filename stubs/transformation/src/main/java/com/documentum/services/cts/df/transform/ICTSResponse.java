// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.transform;

import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;

public interface ICTSResponse {
    IDfId getJobId();
    String getJobStatus();
    String getJobErrorDetails();
    int getJobPriority();
    String getXMLContent();
    String getQueueID();
    String getParameters();
    String getProfileName();
    String getSourceObjectId();
    String getSourceFormat();
    long getSourceFileSize();
    String getUserName();
    String getCTSServerName();
    IDfTime getSignOffDate();
    IDfTime getTransCompletedDate();
    IDfTime getQueueSendDate();
    ICTSTargetInfo[] getTargetInfos();
}
