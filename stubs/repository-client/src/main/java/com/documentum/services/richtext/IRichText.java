// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.richtext;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import java.io.ByteArrayOutputStream;

public interface IRichText {
    String appendAnchorId(IDfId p0) throws DfException;
    String appendImage(String p0) throws DfException;
    String appendImage(ByteArrayOutputStream p0, String p1) throws DfException;
    String generateImgSrc(int p0, String p1) throws DfException;
    IDfId getAnchorId(String p0) throws DfException;
    String getContent(Object p0) throws DfException;
    com.documentum.fc.client.IDfFormat getContentType() throws DfException;
    String getImage(Object p0, Integer p1) throws DfException;
    String getImageFormat(String p0) throws DfException;
    Integer getImageId(String p0) throws DfException;
    IDfId getImageObjectId(Integer p0) throws DfException;
    IDfId getImageObjectId(int p0) throws DfException;
    void setContent(String p0, IRichTextFilter p1) throws DfException;
    void setContentType(String contentType) throws DfException;
}
