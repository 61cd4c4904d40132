// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.richtext;

import com.documentum.fc.common.DfException;
import java.util.List;

public interface IRichTextAttributes {
    IRichText getRichText(String attrName) throws DfException;
    List<String> getRichTextAttributeNames() throws DfException;
}
