// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.profile;

import com.documentum.fc.common.DfException;

public interface ICTSProfileService {
    ICTSProfileRequest newProfileRequest();
    ICTSProfileQueryFilter newProfileQueryFilter(String name, String operator, String value);
    ICTSProfileQueryFilter newProfileQueryFilter(ICTSProfileQueryFilter first, String operator, ICTSProfileQueryFilter second);
    ICTSProfile[] getProfiles(String repositoryName, ICTSProfileRequest request) throws DfException;
}
