/*
 * Static helpers around a DFC session: runQuery executes a DQL string, and the collection it
 * returns should later go to closeCollection, which ignores close failures. isServer67SP2 compares
 * the server's reported version with 6.7.2000.0000, and removeProcessId trims a prefix from ids
 * starting with "4b".
 */
package com.emc.documentum.bpm.infra.cache.extension.utils;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.internal.util.SoftwareVersion;

public class DfcUtil {
    public static IDfCollection runQuery(final IDfSession session, final String query) throws DfException {
        // Only the session is checked; a null query goes straight to setDQL.
        if (session == null) {
            throw new IllegalArgumentException("Session cannot be null");
        }
        final IDfQuery dfQuery = new DfQuery();
        dfQuery.setDQL(query);
        return dfQuery.execute(session, 0);
    }
    
    public static void closeCollection(final IDfCollection collection) {
        try {
            if (collection != null) {
                collection.close();
            }
        }
        catch (DfException ex) {}
    }
    
    public static boolean isServer67SP2(final IDfSession session) throws DfException {
        final SoftwareVersion s67SP2SoftwareVersion = new SoftwareVersion("6.7.2000.0000");
        final SoftwareVersion serverSoftwareVersion = new SoftwareVersion(session.getServerVersion());
        // The comparison is strict, so a server reporting exactly 6.7.2000.0000 gives false.
        return serverSoftwareVersion.compareTo(s67SP2SoftwareVersion) > 0;
    }
    
    // Ids starting with "4b" carry a prefix up to the first '_', which is stripped off.
    public static String removeProcessId(String id) {
        // A null id throws NullPointerException here.
        if (id.startsWith("4b")) {
            final int index = id.indexOf("_");
            // Only the first '_' counts, so "4b12_ab_c" becomes "ab_c". An id with no '_' is
            // returned unchanged.
            if (index > 0) {
                id = id.substring(index + 1);
            }
        }
        return id;
    }
}
