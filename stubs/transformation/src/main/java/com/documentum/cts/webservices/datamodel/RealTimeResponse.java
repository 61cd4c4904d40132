// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.cts.webservices.datamodel;

import java.io.Serializable;
import java.net.URL;
import java.util.Date;
import com.documentum.services.cts.df.realtime.IRealTimeContentProperty;
import com.documentum.services.cts.df.realtime.IRealTimeResponse;

public class RealTimeResponse implements IRealTimeResponse, Serializable {

    private static final long serialVersionUID = 1L;

    private String jobId;
    private String jobStatus;
    private String jobErrorDetails;
    private String profileName;
    private String parameters;
    private String serverName;
    private String sourceObjectId;
    private long sourceFileSize;
    private String targetObjectId;
    private String targetFormat;
    private String targetType;
    private String targetPageModifier;
    private int targetPage;
    private int targetFileSize;
    private boolean outputZipped;
    private boolean keepTemporary;
    private URL targetResource;
    private IRealTimeContentProperty[] properties;
    private Date requestAddedTime;
    private Date requestSignedOffTime;
    private Date transCompletedTime;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String value) {
        this.jobId = value;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String value) {
        this.jobStatus = value;
    }

    public String getJobErrorDetails() {
        return jobErrorDetails;
    }

    public void setJobErrorDetails(String value) {
        this.jobErrorDetails = value;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String value) {
        this.profileName = value;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String value) {
        this.parameters = value;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String value) {
        this.serverName = value;
    }

    public String getSourceObjectId() {
        return sourceObjectId;
    }

    public void setSourceObjectId(String value) {
        this.sourceObjectId = value;
    }

    public long getSourceFileSize() {
        return sourceFileSize;
    }

    public void setSourceFileSize(long value) {
        this.sourceFileSize = value;
    }

    public String getTargetObjectId() {
        return targetObjectId;
    }

    public void setTargetObjectId(String value) {
        this.targetObjectId = value;
    }

    public String getTargetFormat() {
        return targetFormat;
    }

    public void setTargetFormat(String value) {
        this.targetFormat = value;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String value) {
        this.targetType = value;
    }

    public String getTargetPageModifier() {
        return targetPageModifier;
    }

    public void setTargetPageModifier(String value) {
        this.targetPageModifier = value;
    }

    public int getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(int value) {
        this.targetPage = value;
    }

    public int getTargetFileSize() {
        return targetFileSize;
    }

    public void setTargetFileSize(int value) {
        this.targetFileSize = value;
    }

    public boolean isOutputZipped() {
        return outputZipped;
    }

    public void setOutputZipped(boolean value) {
        this.outputZipped = value;
    }

    public boolean isKeepTemporary() {
        return keepTemporary;
    }

    public void setKeepTemporary(boolean value) {
        this.keepTemporary = value;
    }

    public URL getTargetResource() {
        return targetResource;
    }

    public void setTargetResource(URL value) {
        this.targetResource = value;
    }

    public IRealTimeContentProperty[] getProperties() {
        return properties;
    }

    public void setProperties(IRealTimeContentProperty[] value) {
        this.properties = value;
    }

    public Date getRequestAddedTime() {
        return requestAddedTime;
    }

    public void setRequestAddedTime(Date value) {
        this.requestAddedTime = value;
    }

    public Date getRequestSignedOffTime() {
        return requestSignedOffTime;
    }

    public void setRequestSignedOffTime(Date value) {
        this.requestSignedOffTime = value;
    }

    public Date getTransCompletedTime() {
        return transCompletedTime;
    }

    public void setTransCompletedTime(Date value) {
        this.transCompletedTime = value;
    }

}
