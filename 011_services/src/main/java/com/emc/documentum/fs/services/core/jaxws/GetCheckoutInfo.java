/*
 * Request wrapper for getCheckoutInfo that carries one ObjectIdentitySet inside the
 * getCheckoutInfo element. It has only one child, so no propOrder is declared.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getCheckoutInfo", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCheckoutInfo", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetCheckoutInfo {

    /**
     * Bound as an unqualified objectIdentitySet child. The setter stores the given reference as it
     * is, so later changes to that same set show up when the request is marshalled.
     */
    @XmlElement(name = "objectIdentitySet", namespace = "")
    private ObjectIdentitySet objectIdentitySet;

    /**
     * 
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getObjectIdentitySet() {
        return this.objectIdentitySet;
    }

    /**
     * 
     * @param objectIdentitySet
     *     the value for the objectIdentitySet property
     */
    public void setObjectIdentitySet(ObjectIdentitySet objectIdentitySet) {
        this.objectIdentitySet = objectIdentitySet;
    }

}
