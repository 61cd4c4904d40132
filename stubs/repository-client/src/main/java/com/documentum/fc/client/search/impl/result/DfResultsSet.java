// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search.impl.result;

import com.documentum.fc.client.search.IDfModifiableResultsSet;
import com.documentum.fc.client.search.IDfResultEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Result entries in order, read with next()/getResult() or by index or key. */
public class DfResultsSet implements IDfModifiableResultsSet {
    private final List<IDfResultEntry> m_entries = new ArrayList<IDfResultEntry>();
    private int m_index = -1;

    public void add(IDfResultEntry entry) {
        m_entries.add(entry);
    }

    public int size() {
        return m_entries.size();
    }

    public boolean next() {
        if (m_index + 1 >= m_entries.size()) {
            m_index = m_entries.size();
            return false;
        }
        m_index++;
        return true;
    }

    public void reset() {
        m_index = -1;
    }

    public IDfResultEntry getResult() {
        return m_index >= 0 && m_index < m_entries.size() ? m_entries.get(m_index) : null;
    }

    public IDfResultEntry getResultAt(int index) {
        return m_entries.get(index);
    }

    public IDfResultEntry getResultByKey(String key) {
        for (IDfResultEntry e : m_entries) {
            if (e.getKey().equals(key)) {
                return e;
            }
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    public Map getCutoffMessages() {
        // Always a new empty map in this stub, so callers never see a cut-off message, unlike the
        // client library's results set, which reports a message for each source whose results were
        // cut off.
        return new HashMap();
    }
}
