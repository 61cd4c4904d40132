/*
 * JAXB request wrapper for the createComment operation. It binds the root element createComment in
 * the collaboration services namespace to a parent identity and the comment data, which are
 * written in that order as child elements.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import com.emc.documentum.fs.datamodel.collaboration.Comment;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createComment", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createComment", namespace = "http://collaboration.services.fs.documentum.emc.com/", propOrder = { "parentIdentity", "commentData" })
public class CreateComment {
    // The empty namespace makes each child element unqualified, so it is not placed in the root
    // element's namespace.
    @XmlElement(namespace = "", name = "parentIdentity")
    private ObjectIdentity parentIdentity;
    @XmlElement(namespace = "", name = "commentData")
    private Comment commentData;

    public ObjectIdentity getParentIdentity() {
        return parentIdentity;
    }

    public void setParentIdentity(ObjectIdentity parentIdentity) {
        this.parentIdentity = parentIdentity;
    }

    public Comment getCommentData() {
        return commentData;
    }

    public void setCommentData(Comment commentData) {
        this.commentData = commentData;
    }

}
