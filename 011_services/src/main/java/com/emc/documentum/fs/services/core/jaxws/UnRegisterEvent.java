/*
 * Maps an unRegisterEvent element holding a set of object identities and an event name. JAXB
 * writes forObjects first and eventName second and binds both through the fields. The setters and
 * getters simply store and return them, with no check that the name is non-empty or that the set
 * has members.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Changing the order of these names changes the order of the child elements in the XML the class
 * produces.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unRegisterEvent", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "forObjects",
    "eventName"
})
@XmlRootElement(name = "unRegisterEvent", namespace = "http://core.services.fs.documentum.emc.com/")
public class UnRegisterEvent {

    // Unqualified child: with the empty namespace, input must not put forObjects in the service
    // namespace, or JAXB will not match it.
    @XmlElement(name = "forObjects", namespace = "")
    private ObjectIdentitySet forObjects;
    // A missing eventName element unmarshals as null, not as an empty string.
    @XmlElement(name = "eventName", namespace = "")
    private String eventName;

    /**
     * 
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getForObjects() {
        return this.forObjects;
    }

    /**
     * 
     * @param forObjects
     *     the value for the forObjects property
     */
    public void setForObjects(ObjectIdentitySet forObjects) {
        this.forObjects = forObjects;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getEventName() {
        return this.eventName;
    }

    /**
     * 
     * @param eventName
     *     the value for the eventName property
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

}
