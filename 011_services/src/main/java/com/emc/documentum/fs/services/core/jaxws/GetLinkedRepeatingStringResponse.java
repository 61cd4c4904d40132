/*
 * Response wrapper for getLinkedRepeatingString that holds a single string in its return element.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getLinkedRepeatingStringResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLinkedRepeatingStringResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetLinkedRepeatingStringResponse {

    /**
     * Stored as returnValue because return is a Java keyword. The getter returns exactly what the
     * setter or the unmarshaller stored, or null when the element was missing from the XML.
     */
    @XmlElement(name = "return", namespace = "")
    private String returnValue;

    /**
     * 
     * @return
     *     returns String
     */
    public String getReturn() {
        return this.returnValue;
    }

    /**
     * 
     * @param returnValue
     *     the value for the return property
     */
    public void setReturn(String returnValue) {
        this.returnValue = returnValue;
    }

}
