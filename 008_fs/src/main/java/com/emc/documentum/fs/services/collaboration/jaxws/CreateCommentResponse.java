/*
 * JAXB response wrapper for createComment, binding the createCommentResponse root element to the
 * single Comment the service returns.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import com.emc.documentum.fs.datamodel.collaboration.Comment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createCommentResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCommentResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class CreateCommentResponse {
    /**
     * The XML element is named return, which cannot be a Java field name, so it maps onto
     * returnValue. The empty namespace leaves the element unqualified.
     */
    @XmlElement(namespace = "", name = "return")
    private Comment returnValue;

    public Comment getReturn() {
        return returnValue;
    }

    public void setReturn(Comment returnValue) {
        this.returnValue = returnValue;
    }

}
