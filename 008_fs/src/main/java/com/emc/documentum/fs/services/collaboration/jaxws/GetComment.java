/*
 * JAXB request wrapper for the getComment operation, holding the identity of the one comment to
 * fetch.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getComment", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getComment", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class GetComment {
    /**
     * This request carries commentIdentity, the comment's own identity, rather than a
     * parentIdentity. The empty namespace keeps the element unqualified.
     */
    @XmlElement(namespace = "", name = "commentIdentity")
    private ObjectIdentity commentIdentity;

    public ObjectIdentity getCommentIdentity() {
        return commentIdentity;
    }

    public void setCommentIdentity(ObjectIdentity commentIdentity) {
        this.commentIdentity = commentIdentity;
    }

}
