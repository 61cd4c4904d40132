// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.ci;

import com.documentum.fc.common.DfException;

public interface ICiService {
    IDocProcessor getDocProcessor() throws DfException;
    void initialize(String docbase) throws DfException;
}
