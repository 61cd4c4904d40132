/*
 * Maps a createPathResponse XML element whose single return child binds to one ObjectIdentity, not
 * to a DataPackage as in the other responses here.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createPathResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "createPathResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class CreatePathResponse {

    /**
     * Named _return because return is reserved in Java. The annotation restores the unqualified
     * return element name.
     */
    @XmlElement(name = "return", namespace = "")
    private ObjectIdentity _return;

    /**
     * 
     * @return
     *     returns ObjectIdentity
     */
    public ObjectIdentity getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(ObjectIdentity _return) {
        this._return = _return;
    }

}
