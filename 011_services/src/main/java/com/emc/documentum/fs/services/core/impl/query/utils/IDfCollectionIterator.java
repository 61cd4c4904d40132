/*
 * Reads one page of rows from an IDfCollection into a list inside the constructor, then serves
 * that list as an iterator. The constructor skips pos rows, copies up to limit rows, reads one
 * more row to record whether the source has more, and closes the collection in every case.
 * Example: pos 10 and limit 5 over 12 rows yield 2 rows and no more results; over 20 rows they
 * yield 5 rows and report more.
 */
package com.emc.documentum.fs.services.core.impl.query.utils;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.ArrayList;
import java.util.List;

public class IDfCollectionIterator implements QIterator<IDfTypedObject> {
    private List<IDfTypedObject> results = null;
    private int pos = 0;
    private int limit = -1;
    private boolean dataSourceMoreResults;
    private static final IDfsLogger LOG = DfsLogger.getLogger(IDfCollectionIterator.class);

    public IDfCollectionIterator(IDfCollection col, long pos, long limit) {
        results = new ArrayList<IDfTypedObject>();
        try {
            skip(col, pos);
            for(int cnt = 0; cnt < limit && col.next(); cnt++) {
                IDfTypedObject next = col.getTypedObject();
                results.add(next);
            }
            // From here on, limit holds the number of rows actually read, so hasNext stops there.
            this.limit = results.size();
            dataSourceMoreResults = col.next();
        } catch (DfException ex) {
            LOG.debug("init: exception", ex);
            // The DfException is rethrown unchecked, and the finally block still closes the
            // collection.
            throw new RuntimeException(ex);
        } finally {
            safeCloseCollection(col);
        }
    }

    public boolean hasNext() {
        if(limit>=0 && pos<limit) return true;
        return false;
    }

    public IDfTypedObject next() {
        if(!hasNext()) throw new RuntimeException(new CoreServiceException("E_LIMIT_HAS_BEEN_VIOLATED"));
        return results.get(pos++);
    }

    @Override
    public void remove(){
        throw new UnsupportedOperationException(new CoreServiceException("E_UNSUPPORTED_OPERATION"));
    }

    public boolean hasMoreResults() {
        return dataSourceMoreResults;
    }

    /**
     * Skipping stops early when the collection runs out, and a pos of zero or less skips nothing.
     */
    private void skip(IDfCollection col, long pos) throws DfException {
        while(pos-->0 && col.next());
    }

    private void safeCloseCollection(IDfCollection col) {
        try {
            if(col!=null) col.close();
        } catch(DfException ex) {
            LOG.debug("safeCloseCollection: exception", ex);
        }
    }
}
