// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.profile;

public interface ICTSProfileRequest {
    void setProfileId(String id);
    void setProfileName(String name);
    void setProfileLabel(String label);
    void setObjectType(String type);
    void setSourceFormat(String format);
    void setTargetFormat(String format);
    void setPublicOnly(boolean publicOnly);
    void setVirtualDocOnlyMode(int mode);
    void addFilter(ICTSProfileQueryFilter filter);
}
