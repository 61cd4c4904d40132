// Stand-in for the repository client library: the rows of a query over the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Rows read one at a time with next(); the collection itself shows the current row's values. */
public class Collection extends TypedObject implements IDfCollection {
    public static final int DF_INITIAL_STATE = 0;
    public static final int DF_READY_STATE = 1;
    public static final int DF_CLOSED_STATE = 2;
    public static final int DF_NO_MORE_ROWS_STATE = 3;

    private final List<? extends TypedObject> m_rows;
    private int m_index = -1;
    private boolean m_closed;

    public Collection(List<? extends TypedObject> rows) {
        super(rows.isEmpty() ? null : rows.get(0).session(), new LinkedHashMap<String, List<Object>>(),
                new LinkedHashMap<String, AttrDef>());
        m_rows = new ArrayList<TypedObject>(rows);
    }

    private void check() throws DfException {
        if (m_closed) {
            throw new DfException("DM_API_E_COLLECTION_CLOSED", new Object[0]);
        }
        if (m_index < 0 || m_index >= m_rows.size()) {
            throw new DfException("DM_API_E_NO_CURRENT_ROW", new Object[0]);
        }
    }

    public boolean next() throws DfException {
        if (m_closed) {
            throw new DfException("DM_API_E_COLLECTION_CLOSED", new Object[0]);
        }
        if (m_index + 1 >= m_rows.size()) {
            m_index = m_rows.size();
            return false;
        }
        m_index++;
        become(m_rows.get(m_index));
        return true;
    }

    public IDfTypedObject getTypedObject() throws DfException {
        check();
        return m_rows.get(m_index);
    }

    /**
     * In this stub, close only sets the closed flag. The library's close also releases the query's
     * resources held on the server, which this in-memory collection does not have.
     */
    public void close() {
        m_closed = true;
    }

    public int getState() {
        return m_closed ? DF_CLOSED_STATE : m_index < 0 ? DF_INITIAL_STATE : m_index >= m_rows.size() ? DF_NO_MORE_ROWS_STATE : DF_READY_STATE;
    }

    public int size() {
        return m_rows.size();
    }
}
