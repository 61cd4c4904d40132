package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.ExceptionGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CoreServiceException complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CoreServiceException">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="causeCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="exceptionBean" type="DfsExceptionHolder" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="exceptionGroup" type="exceptionGroup" minOccurs="0"/>
 *         &lt;element name="exceptionType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="messageArgs" type="{http://www.w3.org/2001/XMLSchema}anyType" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="messageId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="stackTraceAsString" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoreServiceException", propOrder = {
    "causeCode",
    "exceptionBean",
    "exceptionGroup",
    "exceptionType",
    "message",
    "messageArgs",
    "messageId",
    "stackTraceAsString"
})
@SuppressWarnings("all") 
public class CoreServiceException_Bean {

    // Field access makes each field name the element name. propOrder fixes the element order and
    // must list every bound field, or JAXB rejects the class. All elements are optional, so any
    // scalar field may be null after unmarshalling.
    protected String causeCode;
    // Nillable means a null entry is written as an element marked nil instead of being dropped, so
    // list positions survive a round trip.
    @XmlElement(nillable = true)
    protected List<DfsExceptionHolder> exceptionBean;
    // The enum is written as its plain string value in the schema.
    @XmlSchemaType(name = "string")
    protected ExceptionGroup exceptionGroup;
    protected String exceptionType;
    protected String message;
    // The message arguments are typed as anyType, so each entry carries its own runtime type in
    // the XML. Nillable keeps null arguments in place, so later arguments keep their index when
    // the message is formatted.
    @XmlElement(nillable = true)
    protected List<Object> messageArgs;
    protected String messageId;
    protected String stackTraceAsString;

    /**
     * Gets the value of the causeCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCauseCode() {
        return causeCode;
    }

    /**
     * Sets the value of the causeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCauseCode(String value) {
        this.causeCode = value;
    }

    /**
     * Gets the value of the exceptionBean property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exceptionBean property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExceptionBean().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DfsExceptionHolder }
     * 
     * 
     */
    public List<DfsExceptionHolder> getExceptionBean() {
        // The list is created on first access so callers can add to it directly. An absent element
        // yields an empty list, not null. There is no setter, so this same list is always the one
        // filled.
        if (exceptionBean == null) {
            exceptionBean = new ArrayList<DfsExceptionHolder>();
        }
        return this.exceptionBean;
    }

    /**
     * Gets the value of the exceptionGroup property.
     * 
     * @return
     *     possible object is
     *     {@link ExceptionGroup }
     *     
     */
    public ExceptionGroup getExceptionGroup() {
        return exceptionGroup;
    }

    /**
     * Sets the value of the exceptionGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExceptionGroup }
     *     
     */
    public void setExceptionGroup(ExceptionGroup value) {
        this.exceptionGroup = value;
    }

    /**
     * Gets the value of the exceptionType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionType() {
        return exceptionType;
    }

    /**
     * Sets the value of the exceptionType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionType(String value) {
        this.exceptionType = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the messageArgs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the messageArgs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMessageArgs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getMessageArgs() {
        // The list is lazily created, like exceptionBean. An absent element reads as an empty
        // list, and callers add arguments through the returned live list.
        if (messageArgs == null) {
            messageArgs = new ArrayList<Object>();
        }
        return this.messageArgs;
    }

    /**
     * Gets the value of the messageId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Sets the value of the messageId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageId(String value) {
        this.messageId = value;
    }

    /**
     * Gets the value of the stackTraceAsString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStackTraceAsString() {
        return stackTraceAsString;
    }

    /**
     * Sets the value of the stackTraceAsString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStackTraceAsString(String value) {
        this.stackTraceAsString = value;
    }

}
