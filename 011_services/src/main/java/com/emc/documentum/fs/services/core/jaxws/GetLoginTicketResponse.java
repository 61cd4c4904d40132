/*
 * Response wrapper for getLoginTicket whose return element carries a string.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getLoginTicketResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLoginTicketResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetLoginTicketResponse {

    /**
     * The field is named returnValue because return is reserved in Java. The string is kept
     * unchanged; a null value means no return element is written, and a response without one reads
     * back as null.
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
