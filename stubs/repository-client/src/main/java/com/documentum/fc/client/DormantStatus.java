// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

/** The repository's dormancy state, as reported to a privileged session. */
public enum DormantStatus {
    ACTIVE, DORMANT, PROJECTED_DORMANT, PROJECTED_ACTIVE;

    public String getStatus() {
        return name();
    }
}
