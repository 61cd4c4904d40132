package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.datamodel.collaboration.Comment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="commentData" type="{http://collaboration.datamodel.fs.documentum.emc.com/}comment" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateComment", propOrder = {
    "commentData"
})
public class UpdateComment {

    // The schema makes this optional (minOccurs 0), so it is null when the element is absent. With
    // field access, JAXB reads and writes this field directly rather than through the getter and
    // setter.
    protected Comment commentData;

    /**
     * Gets the value of the commentData property.
     *
     * @return
     * possible object is
     * {@link Comment }
     *
     */
    public Comment getCommentData() {
        return commentData;
    }

    /**
     * Sets the value of the commentData property.
     *
     * @param value
     * allowed object is
     * {@link Comment }
     *
     */
    public void setCommentData(Comment value) {
        this.commentData = value;
    }
}
