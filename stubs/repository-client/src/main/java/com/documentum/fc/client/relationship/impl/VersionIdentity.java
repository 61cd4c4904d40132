// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship.impl;

import com.documentum.fc.client.relationship.IDfObjectIdentity;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;

/** A version of a chronicle picked by a version label (e.g. CURRENT). */
public class VersionIdentity extends DfId implements IDfObjectIdentity {
    private final String m_versionLabel;

    public VersionIdentity(IDfId chronicleId, String versionLabel) {
        super(chronicleId == null ? null : chronicleId.getId());
        m_versionLabel = versionLabel;
    }

    public String getVersionLabel() {
        return m_versionLabel;
    }
}
