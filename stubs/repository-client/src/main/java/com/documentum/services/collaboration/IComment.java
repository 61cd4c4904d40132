// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.collaboration;

import com.documentum.fc.common.IDfId;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfTime;
import com.documentum.services.richtext.IRichText;

public interface IComment {
    IRichText getBody() throws DfException;
    IDfTime getCreationDate() throws DfException;
    String getCreatorName() throws DfException;
    IDfId getParentId() throws DfException;
    String getTitle() throws DfException;
}
