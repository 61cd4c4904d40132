/*
 * JAXB response wrapper of the getNumberOfChildSlides operation, which carries an int count in the
 * transformation namespace.
 */
package com.emc.documentum.fs.services.transformation;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNumberOfChildSlidesResponse", namespace = "http://transformation.services.fs.documentum.emc.com", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetNumberOfChildSlidesResponse {

    // Named _return because return is a Java keyword, and @XmlElement restores the element name.
    // As a primitive int, it reads as 0 when the element is absent.
    @XmlElement(name = "return")
    protected int _return;

    public int getReturn() {
        return _return;
    }

    public void setReturn(int value) {
        this._return = value;
    }

}
