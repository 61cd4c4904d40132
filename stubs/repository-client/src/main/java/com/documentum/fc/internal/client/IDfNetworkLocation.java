// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.internal.client;

public interface IDfNetworkLocation extends com.documentum.fc.client.IDfPersistentObject {
}
