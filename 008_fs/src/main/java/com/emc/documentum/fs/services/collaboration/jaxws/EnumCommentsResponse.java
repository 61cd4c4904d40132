/*
 * JAXB response wrapper for enumComments, mapping the list of comments the service returns.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import com.emc.documentum.fs.datamodel.collaboration.Comment;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumCommentsResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumCommentsResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class EnumCommentsResponse {
    /**
     * Each list entry is marshalled as its own repeated return element, with no wrapper element
     * around them. When no return element arrives, unmarshalling leaves this field null rather
     * than an empty list.
     */
    @XmlElement(namespace = "", name = "return")
    private List<Comment> returnValue;

    public List<Comment> getReturn() {
        return returnValue;
    }

    public void setReturn(List<Comment> returnValue) {
        this.returnValue = returnValue;
    }

}
