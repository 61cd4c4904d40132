/*
 * Maps the registerEventResponse element, whose single return child carries a Boolean result.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registerEventResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "registerEventResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class RegisterEventResponse {

    /**
     * The Boolean wrapper lets an absent return element show up as null instead of false, so
     * unboxing without a null check can throw NullPointerException.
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
