// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.collaboration;

import com.documentum.fc.common.DfException;

public interface IComment2 extends IComment {
    boolean isUnread() throws DfException;
}
