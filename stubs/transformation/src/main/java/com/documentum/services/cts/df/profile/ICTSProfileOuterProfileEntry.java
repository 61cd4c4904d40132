// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.profile;

public interface ICTSProfileOuterProfileEntry {
    boolean getIsChainProfile();
    ICTSProfileInnerProfileEntry[] getInnerProfileEntries();
    ICTSProfileInnerProfileEntry newInnerProfileEntry(String path, boolean waitOnCompletion, boolean useTargetFormat);
    void appendInnerProfileEntry(ICTSProfileInnerProfileEntry entry);
}
