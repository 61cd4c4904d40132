// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.profile;

public interface ICTSProfileInnerTokenMapping {
    String getInnerProfileToken();
    String getLocalProfileToken();
    boolean getLiteral();
}
