/*
 * Describes one attachment without its content: its name, how it is accessed, its content type,
 * when it was attached and by whom. JAXB binds the fields directly in that order, and any of them
 * may be null after reading.
 */
package org.example.ws_ht.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Describes an attachment of a task.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TAttachmentInfo", propOrder = {
    "name",
    "accessType",
    "contentType",
    "attachedAt",
    "attachedBy"
})
public class TAttachmentInfo {

    protected String name;
    // Kept as free text; nothing in this class limits it to a fixed set of values.
    protected String accessType;
    protected String contentType;
    // Holds the XML dateTime as read, including its time zone offset, or no offset if the XML gave
    // none.
    protected XMLGregorianCalendar attachedAt;
    protected String attachedBy;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String value) {
        this.accessType = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public XMLGregorianCalendar getAttachedAt() {
        return attachedAt;
    }

    public void setAttachedAt(XMLGregorianCalendar value) {
        this.attachedAt = value;
    }

    public String getAttachedBy() {
        return attachedBy;
    }

    public void setAttachedBy(String value) {
        this.attachedBy = value;
    }

}
