package com.emc.documentum.fs.services.core.vdm.jaxws;

import com.emc.documentum.fs.datamodel.core.DataObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for java web service
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retrieveResponse", namespace = "http://vdm.core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "retrieveResponse", namespace = "http://vdm.core.services.fs.documentum.emc.com/")
public class RetrieveResponse {

    /**
     * The field is named _return because return is a Java keyword. The unqualified element
     * "return" carries the retrieved hierarchy.
     */
    @XmlElement(name = "return", namespace = "", required = false)
    private DataObject _return;

    /**
     * @return the value for the _return property
     */
    public DataObject getReturn() {
        return _return;
    }

    /**
     * @param value the value to be set for the _return property
     */
    public void setReturn(final DataObject value) {
        this._return = value;
    }

}
