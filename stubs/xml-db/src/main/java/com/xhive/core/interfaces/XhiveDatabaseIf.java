// Stand-in for the XML database client API: a database and its root library.
package com.xhive.core.interfaces;

import com.xhive.dom.interfaces.XhiveLibraryIf;

public interface XhiveDatabaseIf {

    String getName();

    XhiveLibraryIf getRoot();

    boolean hasSegment(String segmentId);

    /** Adds a storage segment; the file name and maximum size are not used in memory. */
    void createSegment(String segmentId, String fileName, long maxSize);
}
