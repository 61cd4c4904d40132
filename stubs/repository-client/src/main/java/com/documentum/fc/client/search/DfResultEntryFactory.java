// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.search.impl.Entries;
import com.documentum.fc.common.DfException;

public class DfResultEntryFactory {
    /** An empty result entry with that key; attributes are added with addAttribute. */
    public IDfModifiableResultEntry newEntry(String key) throws DfException {
        return Entries.empty(key);
    }
}
