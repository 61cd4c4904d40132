/*
 * Maps an updateNonCurrentVersionResponse element whose return child holds a Boolean outcome. JAXB
 * binds the field directly, and the accessors pass the value through unchanged.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateNonCurrentVersionResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "updateNonCurrentVersionResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class UpdateNonCurrentVersionResponse {

    /**
     * Named _return because return is reserved; null means that no return element was present.
     */
    @XmlElement(name = "return", namespace = "")
    private Boolean _return;

    /**
     * 
     * @return
     *     returns Boolean
     */
    public Boolean getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(Boolean _return) {
        this._return = _return;
    }

}
