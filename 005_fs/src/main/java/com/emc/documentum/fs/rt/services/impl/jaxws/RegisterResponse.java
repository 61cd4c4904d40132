package com.emc.documentum.fs.rt.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper object for the response of method register, mapping between
 * Java methods and XML web service messages payload.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registerResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlRootElement(name = "registerResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
public class RegisterResponse {

    /**
     * The element is named return, a Java keyword, hence the underscore field; the XML name stays
     * return. Empty namespace leaves it unqualified.
     */
    @XmlElement(name = "return", namespace = "")
    private String _return;

    /**
     * 
     * @return
     *     returns String
     */
    public String getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(String _return) {
        this._return = _return;
    }

}
