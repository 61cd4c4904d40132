// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.cts.webservices.datamodel;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import com.documentum.services.cts.df.realtime.IRealTimeProfileParameter;
import com.documentum.services.cts.df.realtime.IRealTimeSourceContent;

public class RealTimeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String repositoryName;
    private String userName;
    private String profileId;
    private String profileName;
    private String sourceObjectId;
    private String relatedObjectId;
    private String objectType;
    private String sourceFormat;
    private String targetFormat;
    private String renditionName;
    private String renditionDescription;
    private String repoFolderName;
    private boolean sourceZipped;
    private boolean zipOutput;
    private boolean versionUp;
    private int versionUpCheckinVersion;
    private String versionUpName;
    private String versionUpVersionLabels;
    private Date requestAddedTime;
    private IRealTimeProfileParameter[] parameters;

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String value) {
        this.repositoryName = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String value) {
        this.profileId = value;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String value) {
        this.profileName = value;
    }

    public String getSourceObjectId() {
        return sourceObjectId;
    }

    public void setSourceObjectId(String value) {
        this.sourceObjectId = value;
    }

    public String getRelatedObjectId() {
        return relatedObjectId;
    }

    public void setRelatedObjectId(String value) {
        this.relatedObjectId = value;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String value) {
        this.objectType = value;
    }

    public String getSourceFormat() {
        return sourceFormat;
    }

    public void setSourceFormat(String value) {
        this.sourceFormat = value;
    }

    public String getTargetFormat() {
        return targetFormat;
    }

    public void setTargetFormat(String value) {
        this.targetFormat = value;
    }

    public String getRenditionName() {
        return renditionName;
    }

    public void setRenditionName(String value) {
        this.renditionName = value;
    }

    public String getRenditionDescription() {
        return renditionDescription;
    }

    public void setRenditionDescription(String value) {
        this.renditionDescription = value;
    }

    public String getRepoFolderName() {
        return repoFolderName;
    }

    public void setRepoFolderName(String value) {
        this.repoFolderName = value;
    }

    public boolean isSourceZipped() {
        return sourceZipped;
    }

    public void setSourceZipped(boolean value) {
        this.sourceZipped = value;
    }

    public boolean isZipOutput() {
        return zipOutput;
    }

    public void setZipOutput(boolean value) {
        this.zipOutput = value;
    }

    public boolean isVersionUp() {
        return versionUp;
    }

    public void setVersionUp(boolean value) {
        this.versionUp = value;
    }

    public int getVersionUpCheckinVersion() {
        return versionUpCheckinVersion;
    }

    public void setVersionUpCheckinVersion(int value) {
        this.versionUpCheckinVersion = value;
    }

    public String getVersionUpName() {
        return versionUpName;
    }

    public void setVersionUpName(String value) {
        this.versionUpName = value;
    }

    public String getVersionUpVersionLabels() {
        return versionUpVersionLabels;
    }

    public void setVersionUpVersionLabels(String value) {
        this.versionUpVersionLabels = value;
    }

    public Date getRequestAddedTime() {
        return requestAddedTime;
    }

    public void setRequestAddedTime(Date value) {
        this.requestAddedTime = value;
    }

    public IRealTimeProfileParameter[] getParameters() {
        return parameters;
    }

    public void setParameters(IRealTimeProfileParameter[] value) {
        this.parameters = value;
    }

    private IRealTimeSourceContent[] sourceContent;
    private boolean deleteSourceContent;
    private final Set<String> avoidList = new HashSet<String>();

    /** The contents to transform; each is a RealTimeSourceContent. */
    public RealTimeSourceContent[] getSourceContent() {
        if (sourceContent == null) {
            return null;
        }
        RealTimeSourceContent[] result = new RealTimeSourceContent[sourceContent.length];
        for (int i = 0; i < sourceContent.length; i++) {
            result[i] = (RealTimeSourceContent) sourceContent[i];
        }
        return result;
    }

    public void setSourceContent(IRealTimeSourceContent[] value) {
        this.sourceContent = value;
    }

    public boolean isDeleteSourceContent() {
        return deleteSourceContent;
    }

    public void setIsDeleteSourceContent(boolean value) {
        this.deleteSourceContent = value;
    }

    /** Remembers an instance that failed this request, so that it is not chosen again. */
    public void addCTSToAvoidList(String hostName) {
        avoidList.add(hostName);
    }

    public boolean checkAvoidList(String hostName) {
        return avoidList.contains(hostName);
    }

}
