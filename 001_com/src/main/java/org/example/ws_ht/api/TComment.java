/*
 * Records one comment on a task: when it was added, who added it and its text, bound field by
 * field in that order.
 */
package org.example.ws_ht.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A comment added to a task.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TComment", propOrder = {
    "addedAt",
    "addedBy",
    "text"
})
public class TComment {

    // Keeps the XML dateTime as read, with whatever time zone offset it carried, or none.
    protected XMLGregorianCalendar addedAt;
    protected String addedBy;
    protected String text;

    public XMLGregorianCalendar getAddedAt() {
        return addedAt;
    }

    public void setAddedAt(XMLGregorianCalendar value) {
        this.addedAt = value;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String value) {
        this.addedBy = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

}
