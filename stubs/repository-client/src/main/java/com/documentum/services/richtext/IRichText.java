// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.richtext;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import java.io.ByteArrayOutputStream;

public interface IRichText {
    String appendAnchorId(IDfId id) throws DfException;
    String appendImage(String src) throws DfException;
    String appendImage(ByteArrayOutputStream image, String extension) throws DfException;
    String generateImgSrc(int page, String extension) throws DfException;
    IDfId getAnchorId(String href) throws DfException;
    String getContent(Object filter) throws DfException;
    com.documentum.fc.client.IDfFormat getContentType() throws DfException;
    String getImage(Object filter, Integer imageId) throws DfException;
    String getImageFormat(String src) throws DfException;
    Integer getImageId(String src) throws DfException;
    IDfId getImageObjectId(Integer imageId) throws DfException;
    IDfId getImageObjectId(int imageId) throws DfException;
    void setContent(String body, IRichTextFilter filter) throws DfException;
    void setContentType(String contentType) throws DfException;
}
