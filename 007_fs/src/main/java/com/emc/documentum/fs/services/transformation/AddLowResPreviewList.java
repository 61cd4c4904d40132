package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.content.Content;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper with pptDocId first, then one fileList element per Content item, in propOrder
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addLowResPreviewList", propOrder = {
    "pptDocId",
    "fileList"
})
public class AddLowResPreviewList {

    protected ObjectIdentity pptDocId;
    protected List<Content> fileList;

    /**
     * Gets the value of the pptDocId property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentity }
     *     
     */
    public ObjectIdentity getPptDocId() {
        return pptDocId;
    }

    /**
     * Sets the value of the pptDocId property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentity }
     *     
     */
    public void setPptDocId(ObjectIdentity value) {
        this.pptDocId = value;
    }

    /**
     * Gets the value of the fileList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Content }
     * 
     * 
     */
    public List<Content> getFileList() {
        // Created on first access, so callers never get null. An empty list marshals to no
        // fileList elements at all, the same as never touching it.
        if (fileList == null) {
            fileList = new ArrayList<Content>();
        }
        return this.fileList;
    }

}
