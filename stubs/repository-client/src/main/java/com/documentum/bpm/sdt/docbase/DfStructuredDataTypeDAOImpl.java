// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.bpm.sdt.docbase;

import com.documentum.bpm.sdt.IDfStructuredDataType;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;

/** Looks up structured data types (dmc_sdt objects, by object_name) in a repository. */
public class DfStructuredDataTypeDAOImpl {
    private final IDfSessionManager m_sessionManager;
    private final String m_docbase;

    private DfStructuredDataTypeDAOImpl(IDfSessionManager sessionManager, String docbase) {
        m_sessionManager = sessionManager;
        m_docbase = docbase;
    }

    public static DfStructuredDataTypeDAOImpl getInstance(IDfSessionManager sessionManager, String docbase) {
        return new DfStructuredDataTypeDAOImpl(sessionManager, docbase);
    }

    public IDfStructuredDataType lookupStructuredDataType(String name) throws DfException {
        IDfSession session = m_sessionManager.getSession(m_docbase);
        try {
            final IDfPersistentObject sdt = session.getObjectByQualification(
                    "dmc_sdt where object_name = '" + name.replace("'", "''") + "'");
            if (sdt == null) {
                throw new DfException("DM_SDT_E_NOT_FOUND", new Object[]{name});
            }
            // The result carries only the name, through toString, unlike the library's structured
            // data type, which holds the definition read from the repository.
            return new IDfStructuredDataType() {
                public String toString() {
                    return name;
                }
            };
        } finally {
            m_sessionManager.release(session);
        }
    }
}
