package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getSlidePreviewURL complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSlidePreviewURL", propOrder = {
        "pptDocId",
        "index"
})
public class GetSlidePreviewURL {

    // propOrder, not field order, puts pptDocId before index in the XML; renaming a field means
    // renaming its propOrder entry too.
    protected ObjectIdentity pptDocId;
    // A primitive int, so an index never set reads and marshals as 0 and cannot be told apart from
    // an explicit 0.
    protected int index;

    /**
     * Gets the value of the pptDocId property.
     *
     * @return possible object is
     *         {@link ObjectIdentity }
     */
    public ObjectIdentity getPptDocId() {
        return pptDocId;
    }

    /**
     * Sets the value of the pptDocId property.
     *
     * @param value allowed object is
     *              {@link ObjectIdentity }
     */
    public void setPptDocId(ObjectIdentity value) {
        this.pptDocId = value;
    }

    /**
     * Gets the value of the index property.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     */
    public void setIndex(int value) {
        this.index = value;
    }

}
