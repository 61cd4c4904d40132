/*
 * JAXB response wrapper for getComment, mapping the returned Comment under the unqualified element
 * return.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import com.emc.documentum.fs.datamodel.collaboration.Comment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getCommentResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCommentResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class GetCommentResponse {
    /**
     * Because return cannot be a Java identifier, the field is named returnValue, while getReturn
     * and setReturn keep the wire name visible in code.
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
