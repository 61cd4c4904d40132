/*
 * Maps a validateResponse element whose return child holds a validation info set. JAXB fills the
 * field directly, and the accessors read or replace it.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ValidationInfoSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "validateResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "validateResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class ValidateResponse {

    /**
     * _return stands in for the reserved word return, and the element is omitted whenever this
     * field is null.
     */
    @XmlElement(name = "return", namespace = "")
    private ValidationInfoSet _return;

    /**
     * 
     * @return
     *     returns ValidationInfoSet
     */
    public ValidationInfoSet getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(ValidationInfoSet _return) {
        this._return = _return;
    }

}
