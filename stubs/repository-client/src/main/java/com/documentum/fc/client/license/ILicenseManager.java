// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.license;

import com.documentum.fc.common.DfException;

public interface ILicenseManager {
    int getLicense(String p0, String p1, String p2, String p3) throws DfException;
}
