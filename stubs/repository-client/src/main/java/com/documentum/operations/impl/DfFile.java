// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.impl;

import com.documentum.operations.IDfFile;

public class DfFile implements IDfFile {
    private final String m_path;

    public DfFile(String path) {
        m_path = path;
    }
}
