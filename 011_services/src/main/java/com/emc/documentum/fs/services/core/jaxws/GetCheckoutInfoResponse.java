/*
 * Response wrapper for getCheckoutInfo that holds a list of CheckoutInfo entries under the
 * getCheckoutInfoResponse element.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.CheckoutInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getCheckoutInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCheckoutInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetCheckoutInfoResponse {

    /**
     * Each list entry is marshalled as its own return element, in list order, and a null list
     * produces no return elements. The getter hands back the stored list itself, so edits made
     * through it change this response.
     */
    @XmlElement(name = "return", namespace = "")
    private List<CheckoutInfo> returnValue;

    /**
     * 
     * @return
     *     returns List<CheckoutInfo>
     */
    public List<CheckoutInfo> getReturn() {
        return this.returnValue;
    }

    /**
     * 
     * @param returnValue
     *     the value for the return property
     */
    public void setReturn(List<CheckoutInfo> returnValue) {
        this.returnValue = returnValue;
    }

}
