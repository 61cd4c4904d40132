// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.acs;

import com.documentum.fc.client.IDfEnumeration;

public interface IDfAcsClient {
    IDfEnumeration getAllNetworkLocations(String docbaseName);
}
