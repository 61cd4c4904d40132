// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.collaboration;

import com.documentum.fc.client.IDfTypedObject;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfTime;
import com.documentum.services.richtext.IRichText;

public interface ICommentList {
    IRichText getBody() throws DfException;
    IDfTypedObject getCommentData() throws DfException;
    IDfTime getCreationDate() throws DfException;
    String getCreatorName() throws DfException;
    String getTitle() throws DfException;
    boolean isUnread() throws DfException;
}
