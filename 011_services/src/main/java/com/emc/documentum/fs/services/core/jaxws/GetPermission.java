/*
 * Request wrapper for getPermission that names one object by its ObjectIdentity.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getPermission", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPermission", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetPermission {

    /**
     * This is a single ObjectIdentity rather than a set as in GetObjectContentUrls, so each
     * request covers exactly one object. If it is left null, no objectIdentity element is written,
     * and the receiving side gets no object to check.
     */
    @XmlElement(name = "objectIdentity", namespace = "")
    private ObjectIdentity objectIdentity;

    /**
     * 
     * @return
     *     returns ObjectIdentity
     */
    public ObjectIdentity getObjectIdentity() {
        return this.objectIdentity;
    }

    /**
     * 
     * @param objectIdentity
     *     the value for the objectIdentity property
     */
    public void setObjectIdentity(ObjectIdentity objectIdentity) {
        this.objectIdentity = objectIdentity;
    }

}
