/*
 * Carries the full view of one task: its identity, type, qualified name, status, priority, owner,
 * creation details, expiry and display text. JAXB binds the fields directly and writes them in the
 * propOrder sequence. A new field must be listed there too, or JAXB rejects the class. Unlike
 * TTaskAbstract, this class also carries actualOwner and createdBy. The two classes share no
 * supertype, so converting between them means copying field by field.
 */
package org.example.ws_ht.api;

import java.math.BigInteger;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * A human task.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TTask", propOrder = {
    "id",
    "taskType",
    "name",
    "status",
    "priority",
    "actualOwner",
    "createdOn",
    "createdBy",
    "expirationTime",
    "presentationName",
    "presentationSubject"
})
public class TTask {

    protected String id;
    protected String taskType;
    // A qualified name, so two names are equal only when both namespace and local part match.
    protected QName name;
    // Null when the element is absent; otherwise one of the TStatus constants.
    protected TStatus status;
    // Unbounded integer, so any priority the XML carries fits without overflow; null when the
    // element is absent.
    protected BigInteger priority;
    // Appears only in this full view; TTaskAbstract has no owner field.
    protected String actualOwner;
    protected XMLGregorianCalendar createdOn;
    protected String createdBy;
    // Null when the task carries no expiry element; it keeps the time zone offset the XML gave.
    protected XMLGregorianCalendar expirationTime;
    // Display strings kept apart from the qualified name above; either may be null.
    protected String presentationName;
    protected String presentationSubject;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String value) {
        this.taskType = value;
    }

    public QName getName() {
        return name;
    }

    public void setName(QName value) {
        this.name = value;
    }

    public TStatus getStatus() {
        return status;
    }

    public void setStatus(TStatus value) {
        this.status = value;
    }

    public BigInteger getPriority() {
        return priority;
    }

    public void setPriority(BigInteger value) {
        this.priority = value;
    }

    public String getActualOwner() {
        return actualOwner;
    }

    public void setActualOwner(String value) {
        this.actualOwner = value;
    }

    public XMLGregorianCalendar getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(XMLGregorianCalendar value) {
        this.createdOn = value;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String value) {
        this.createdBy = value;
    }

    public XMLGregorianCalendar getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(XMLGregorianCalendar value) {
        this.expirationTime = value;
    }

    public String getPresentationName() {
        return presentationName;
    }

    public void setPresentationName(String value) {
        this.presentationName = value;
    }

    public String getPresentationSubject() {
        return presentationSubject;
    }

    public void setPresentationSubject(String value) {
        this.presentationSubject = value;
    }

}
