/*
 * JAXB request wrapper for the updateComment operation, carrying the modified Comment and no
 * separate identity field.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import com.emc.documentum.fs.datamodel.collaboration.Comment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateComment", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateComment", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class UpdateComment {
    /**
     * There is no other field in this request, so any identification of the comment being updated
     * has to come from within the Comment itself.
     */
    @XmlElement(namespace = "", name = "commentData")
    private Comment commentData;

    public Comment getCommentData() {
        return commentData;
    }

    public void setCommentData(Comment commentData) {
        this.commentData = commentData;
    }

}
