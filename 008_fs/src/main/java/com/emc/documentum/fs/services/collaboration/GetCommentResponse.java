/*
 * JAXB response wrapper holding the single Comment returned by getComment, bound by field access.
 */
package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.datamodel.collaboration.Comment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCommentResponse", propOrder = {
        "_return"
})
public class GetCommentResponse {

    // The underscore avoids the Java keyword; the annotation restores the element name "return".
    @XmlElement(name = "return")
    protected Comment _return;

    public Comment getReturn() {
        return _return;
    }

    public void setReturn(Comment value) {
        this._return = value;
    }

}
