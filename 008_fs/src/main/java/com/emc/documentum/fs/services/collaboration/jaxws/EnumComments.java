/*
 * JAXB request wrapper for the enumComments operation, carrying only the identity of the object
 * whose comments are listed.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumComments", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumComments", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class EnumComments {
    /**
     * Unqualified child element parentIdentity. If the field is left null, JAXB by default omits
     * the element from the marshalled request.
     */
    @XmlElement(namespace = "", name = "parentIdentity")
    private ObjectIdentity parentIdentity;

    public ObjectIdentity getParentIdentity() {
        return parentIdentity;
    }

    public void setParentIdentity(ObjectIdentity parentIdentity) {
        this.parentIdentity = parentIdentity;
    }

}
