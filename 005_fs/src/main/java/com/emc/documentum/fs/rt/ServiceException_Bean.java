package com.emc.documentum.fs.rt;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault bean of ServiceException: what travels in the SOAP fault detail. The exception holders
 * carry the cause chain, outermost first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceException", propOrder = {
    "exceptionBean",
    "message",
    "messageId"
})
public class ServiceException_Bean {

    @XmlElement(nillable = true)
    protected List<DfsExceptionHolder> exceptionBean;
    protected String message;
    protected String messageId;

    public List<DfsExceptionHolder> getExceptionBean() {
        if (exceptionBean == null) {
            exceptionBean = new ArrayList<DfsExceptionHolder>();
        }
        return this.exceptionBean;
    }

    // The JAX-WS runtime fills the fault bean from the exception's getters through these setters.
    public void setExceptionBean(List<DfsExceptionHolder> exceptionBean) {
        this.exceptionBean = exceptionBean;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }
}
