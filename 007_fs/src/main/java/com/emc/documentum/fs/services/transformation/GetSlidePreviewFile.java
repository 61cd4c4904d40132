/*
 * Carries a document ObjectIdentity, an int index and a file name string, which JAXB binds as the
 * XML type getSlidePreviewFile in the order pptDocId, index, fileName.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSlidePreviewFile", propOrder = {
    "pptDocId",
    "index",
    "fileName"
})
public class GetSlidePreviewFile {

    protected ObjectIdentity pptDocId;
    // This is a primitive int, so if the index element is absent it stays 0, and a missing value
    // cannot be told apart from an explicit 0.
    protected int index;
    protected String fileName;

    public ObjectIdentity getPptDocId() {
        return pptDocId;
    }

    public void setPptDocId(ObjectIdentity value) {
        this.pptDocId = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

}
