package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for registerEvent, with the children in propOrder sequence from forObjects to
 * sendMail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registerEvent", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
        "forObjects",
        "eventName",
        "message",
        "priority",
        "sendMail"
})
@XmlRootElement(name = "registerEvent", namespace = "http://core.services.fs.documentum.emc.com/")
public class RegisterEvent {

    @XmlElement(name = "forObjects", namespace = "")
    private ObjectIdentitySet forObjects;
    @XmlElement(name = "eventName", namespace = "")
    private String eventName;
    @XmlElement(name = "message", namespace = "")
    private String message;
    // Primitive int, so it is always written and reads as 0 when absent. A missing priority and a
    // priority of 0 cannot be told apart.
    @XmlElement(name = "priority", namespace = "")
    private int priority;
    // Primitive boolean, so it is always written and reads as false when absent. Unlike the boxed
    // return in the response, it can never be null.
    @XmlElement(name = "sendMail", namespace = "")
    private boolean sendMail;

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

    /**
     * 
     * @return
     *     returns String
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * 
     * @param message
     *     the value for the message property
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     returns int
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * 
     * @param priority
     *     the value for the priority property
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isSendMail() {
        return this.sendMail;
    }

    /**
     * 
     * @param sendMail
     *     the value for the sendMail property
     */
    public void setSendMail(boolean sendMail) {
        this.sendMail = sendMail;
    }

}
