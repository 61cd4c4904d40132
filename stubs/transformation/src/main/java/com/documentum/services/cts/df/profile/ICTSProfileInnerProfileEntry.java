// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.profile;

public interface ICTSProfileInnerProfileEntry {
    String getPath();
    boolean getWaitOnCompletion();
    boolean getUseTargetFormat();
    ICTSProfileInnerTokenMapping[] getInnerTokenMappings();
    ICTSProfileInnerTokenMapping newInnerTokenMapping(String innerProfileToken, String localProfileToken, boolean literal);
    void addInnerTokenMapping(ICTSProfileInnerTokenMapping mapping);
}
