// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.profile;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.services.dam.df.transform.IProfileFormat;
import com.documentum.services.dam.df.transform.IProfileParameter;
import com.documentum.services.dam.df.transform.IProfileType;

public interface ICTSProfile {
    IDfId getObjectId() throws DfException;
    IDfSession getSession();
    String getObjectName() throws DfException;
    void setObjectName(String name) throws DfException;
    int getInt(String attrName) throws DfException;
    int getFolderIdCount() throws DfException;
    IDfId getFolderId(int index) throws DfException;
    int getVersionLabelCount() throws DfException;
    String getVersionLabel(int index) throws DfException;
    String getProfileLabel() throws DfException;
    void setProfileLabel(String label) throws DfException;
    String getProfileDescription() throws DfException;
    void setProfileDescription(String description) throws DfException;
    String getNotifyResult() throws DfException;
    void setNotifyResult(String notifyResult) throws DfException;
    boolean getRelatedObjectsOnly() throws DfException;
    void setRelatedObjectsOnly(boolean relatedObjectsOnly) throws DfException;
    String getOperation() throws DfException;
    void setOperation(String operation) throws DfException;
    String getTaskImpl() throws DfException;
    void setTaskImpl(String taskImpl) throws DfException;
    String getTranscodeName() throws DfException;
    void setTranscodeName(String name) throws DfException;
    String getTranscodelabel() throws DfException;
    void setTranscodeLabel(String label) throws DfException;
    ICTSProfileFilter[] getProfileFilters() throws DfException;
    ICTSProfileFilter getProfileFilter(String name) throws DfException;
    void addProfileFilter(String name, String value) throws DfException;
    IProfileFormat[] getFormats() throws DfException;
    void addFormat(String sourceFormat, String targetFormat) throws DfException;
    IProfileType[] getTypes() throws DfException;
    void addType(String type) throws DfException;
    IProfileParameter[] getParameters() throws DfException;
    IProfileParameter newParameter();
    void addParameter(IProfileParameter parameter) throws DfException;
    ICTSProfileCommandFilePath[] getCommandFilePaths() throws DfException;
    ICTSProfileCommandFilePath newCommandFilePath(String mpType, String filePath) throws DfException;
    void appendCommandFilePath(ICTSProfileCommandFilePath path) throws DfException;
    ICTSProfileOuterProfileEntry getOuterProfileEntry() throws DfException;
    ICTSProfileOuterProfileEntry newOuterProfileEntry(boolean isChainProfile) throws DfException;
    void setOuterProfileEntry(ICTSProfileOuterProfileEntry entry) throws DfException;
}
