/*
 * Maps a saveQueryResponse element whose one child, return, holds an object identity. JAXB fills
 * the field directly on unmarshalling, and the getter hands back that same reference.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveQueryResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "saveQueryResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class SaveQueryResponse {

    /**
     * The underscore avoids the keyword return; a null value makes JAXB leave the return element
     * out of the output.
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
