// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.transform;

import java.util.Locale;
import com.documentum.services.dam.df.transform.IProfileParameter;

public interface ICTSRequest {
    IProfileParameter getNewProfileParameter();
    void setLocale(Locale locale);
    void setMediaProfileId(String id);
    void setMediaProfileName(String name);
    void setParameters(IProfileParameter[] parameters);
    void setNotifyUser(boolean notifyUser);
    void setPriority(int priority);
    void setRenditionName(String name);
    void setRenditionDescription(String description);
    void setSourceFormat(String format);
    void setSourceObjectId(String id);
    void setRelatedObjectId(String id);
    void setTargetFolder(String folder);
    void setTargetFormat(String format);
    void setTargetPageModifier(String modifier);
    void setTransformationType(String type);
    void setDeleteOnCompletion(boolean delete);
    void setStoreResultInDocbase(boolean store);
    void setZipOutput(boolean zip);
    void setVersionUp(boolean versionUp);
    void setVersionUpCheckinVersion(int version);
    void setVersionUpObjectName(String name);
    void setVersionUpVersionLabels(String labels);
}
