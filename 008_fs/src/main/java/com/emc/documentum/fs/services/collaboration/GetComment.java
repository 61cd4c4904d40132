/*
 * JAXB request wrapper for getComment holding one field, commentIdentity, bound by field access;
 * the accessors only read and write it, and a missing element leaves it null.
 */
package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getComment", propOrder = {
        "commentIdentity"
})
public class GetComment {

    protected ObjectIdentity commentIdentity;

    public ObjectIdentity getCommentIdentity() {
        return commentIdentity;
    }

    public void setCommentIdentity(ObjectIdentity value) {
        this.commentIdentity = value;
    }

}
