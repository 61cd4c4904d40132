// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.client.impl.repo.Session;
import com.documentum.fc.common.DfException;

/** A DQL statement run on a session; see the repository stand-in for the subset it understands. */
public class DfQuery implements IDfQuery {
    private String m_dql;

    public DfQuery() {
    }

    public DfQuery(String dql) {
        m_dql = dql;
    }

    public void setDQL(String dql) {
        m_dql = dql;
    }

    public String getDQL() {
        return m_dql;
    }

    public void setBatchSize(int size) {
    }

    public String setCurrencyCheckValue(String value) {
        return value;
    }

    public IDfCollection execute(IDfSession session, int queryType) throws DfException {
        if (!(session instanceof Session)) {
            throw new DfException("DM_API_E_NO_SESSION", new Object[]{m_dql});
        }
        if (m_dql == null) {
            throw new DfException("DM_QUERY_E_SYNTAX", new Object[]{"(no DQL)"});
        }
        return ((Session) session).execute(m_dql);
    }
}
