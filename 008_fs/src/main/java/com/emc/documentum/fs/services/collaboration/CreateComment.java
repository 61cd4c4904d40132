/*
 * JAXB wrapper for the createComment request: with FIELD access the two protected fields are bound
 * directly, and propOrder puts parentIdentity before commentData in the XML. The accessors only
 * read and write those fields, so either one stays null when its element is absent.
 */
package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.datamodel.collaboration.Comment;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createComment", propOrder = {
        "parentIdentity",
        "commentData"
})
public class CreateComment {

    protected ObjectIdentity parentIdentity;
    protected Comment commentData;

    public ObjectIdentity getParentIdentity() {
        return parentIdentity;
    }

    public void setParentIdentity(ObjectIdentity value) {
        this.parentIdentity = value;
    }

    public Comment getCommentData() {
        return commentData;
    }

    public void setCommentData(Comment value) {
        this.commentData = value;
    }

}
