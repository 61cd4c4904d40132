/*
 * Pairs an attachment's metadata with its content, and JAXB writes attachmentInfo before value.
 */
package org.example.ws_ht.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An attachment of a task with its content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TAttachment", propOrder = {
    "attachmentInfo",
    "value"
})
public class TAttachment {

    protected TAttachmentInfo attachmentInfo;
    // Typed as Object, so the content can be any class known to the JAXB context, and a reader
    // must check its runtime type before casting.
    protected Object value;

    public TAttachmentInfo getAttachmentInfo() {
        return attachmentInfo;
    }

    public void setAttachmentInfo(TAttachmentInfo value) {
        this.attachmentInfo = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

}
