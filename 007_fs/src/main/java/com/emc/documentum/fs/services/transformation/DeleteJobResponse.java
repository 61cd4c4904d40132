/*
 * JAXB response wrapper of the deleteJob operation, which carries its boolean outcome in the
 * transformation namespace.
 */
package com.emc.documentum.fs.services.transformation;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteJobResponse", namespace = "http://transformation.services.fs.documentum.emc.com", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class DeleteJobResponse {

    // Named _return because return is a Java keyword, and @XmlElement restores the element name.
    // As a primitive, it reads as false if the element is absent.
    @XmlElement(name = "return")
    protected boolean _return;

    public boolean getReturn() {
        return _return;
    }

    public void setReturn(boolean value) {
        this._return = value;
    }

}
