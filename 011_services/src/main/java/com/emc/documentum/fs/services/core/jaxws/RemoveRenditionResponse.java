/*
 * Maps the removeRenditionResponse element, whose single return child carries a Boolean result.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeRenditionResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "removeRenditionResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class RemoveRenditionResponse {

    /**
     * As a Boolean wrapper, the value is null rather than false when the return element is absent,
     * so callers must check before unboxing.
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
