/*
 * JAXB response wrapper of the getSlidePreviewFile operation, which carries a single string result
 * in the transformation namespace.
 */
package com.emc.documentum.fs.services.transformation;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSlidePreviewFileResponse", namespace = "http://transformation.services.fs.documentum.emc.com", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetSlidePreviewFileResponse {

    // Named _return because return is a Java keyword, and @XmlElement restores the element name.
    // It stays null when the response has no return element.
    @XmlElement(name = "return")
    protected String _return;

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
