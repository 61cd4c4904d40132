/*
 * Response wrapper for getObjectContentUrls that holds a list of ObjectContentSet values.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectContentSet;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getObjectContentUrlsResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getObjectContentUrlsResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetObjectContentUrlsResponse {

    /**
     * Marshalled as one return element per list entry, in list order, so an empty or null list
     * gives none. Unmarshalling builds the list from the repeated return elements. The getter
     * exposes the stored list itself, so changes made through it affect this response.
     */
    @XmlElement(name = "return", namespace = "")
    private List<ObjectContentSet> returnValue;

    /**
     * 
     * @return
     *     returns List<ObjectContentSet>
     */
    public List<ObjectContentSet> getReturn() {
        return this.returnValue;
    }

    /**
     * 
     * @param returnValue
     *     the value for the return property
     */
    public void setReturn(List<ObjectContentSet> returnValue) {
        this.returnValue = returnValue;
    }

}
