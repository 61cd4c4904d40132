// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.acs.impl.outbound.export.request;

import com.documentum.fc.client.acs.IDfAcsRequest;
import com.documentum.fc.client.content.internal.AcsServerType;

/** A content transfer request to one ACS or BOCS server: the server and the URL that serves the content. */
public class DfAcsRequestBean implements IDfAcsRequest {
    private final AcsServerType m_type;
    private final String m_serverName;
    private final String m_url;

    public DfAcsRequestBean(AcsServerType type, String serverName, String url) {
        m_type = type;
        m_serverName = serverName;
        m_url = url;
    }

    public AcsServerType getAcsServerType() {
        return m_type;
    }

    public String getServerName() {
        return m_serverName;
    }

    public String makeURL() {
        return m_url;
    }
}
