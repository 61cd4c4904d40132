/*
 * Response wrapper for getDCTMLoginTicket whose single return element holds a string.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getDCTMLoginTicketResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDCTMLoginTicketResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetDCTMLoginTicketResponse {

    /**
     * The string is stored and returned exactly as given, with no parsing or checks. A null value
     * means the return element is absent from the XML, and reading a response that lacks it yields
     * null.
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
