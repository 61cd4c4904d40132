package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addProfilesResponse", propOrder = {
    "_return"
})
public class AddProfilesResponse {

    // Each identity becomes its own "return" element. The underscore avoids the Java keyword
    // return.
    @XmlElement(name = "return")
    protected List<ObjectIdentity> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ObjectIdentity }
     * 
     * 
     */
    public List<ObjectIdentity> getReturn() {
        // Created on first access, so a response with no elements still yields an empty list,
        // never null.
        if (_return == null) {
            _return = new ArrayList<ObjectIdentity>();
        }
        return this._return;
    }

}
