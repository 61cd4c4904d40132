package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.ExceptionGroup;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault bean for LoginTicketServiceException. Its root and type are named after the exception, not
 * after this class. propOrder lists all eight fields alphabetically, and adding or renaming a
 * field without updating it makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginTicketServiceException", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "causeCode",
    "exceptionBean",
    "exceptionGroup",
    "exceptionType",
    "message",
    "messageArgs",
    "messageId",
    "stackTraceAsString"
})
@XmlRootElement(name = "LoginTicketServiceException", namespace = "http://core.services.fs.documentum.emc.com/")
public class LoginTicketServiceExceptionBean {

    // No field carries @XmlElement, so each element takes its name from its field. Renaming a
    // field therefore changes the wire format.
    private String causeCode;
    // Each holder is written as a repeated exceptionBean element. A null or empty list writes
    // none.
    private List<DfsExceptionHolder> exceptionBean;
    private ExceptionGroup exceptionGroup;
    private String exceptionType;
    private String message;
    // Declared as Object, so each argument maps to xs:anyType and carries an xsi:type on the wire.
    // An argument whose class the JAXB context does not know cannot be marshalled.
    private Object[] messageArgs;
    private String messageId;
    // The stack trace travels as a single string, not as structured elements.
    private String stackTraceAsString;

    /**
     * 
     * @return
     *     returns string
     */
    public String getCauseCode() {
        return this.causeCode;
    }

    /**
     * 
     * @param causeCode
     *     the value for the causeCode property
     */
    public void setCauseCode(String causeCode) {
        this.causeCode = causeCode;
    }

    /**
     * 
     * @return
     *     returns List of DfsExceptionHolder
     */
    public List<DfsExceptionHolder> getExceptionBean() {
        return this.exceptionBean;
    }

    /**
     * 
     * @param exceptionBean
     *     the value for the exceptionBean property
     */
    public void setExceptionBean(List<DfsExceptionHolder> exceptionBean) {
        this.exceptionBean = exceptionBean;
    }

    /**
     * 
     * @return
     *     returns ExceptionGroup
     */
    public ExceptionGroup getExceptionGroup() {
        return this.exceptionGroup;
    }

    /**
     * 
     * @param exceptionGroup
     *     the value for the exceptionGroup property
     */
    public void setExceptionGroup(ExceptionGroup exceptionGroup) {
        this.exceptionGroup = exceptionGroup;
    }

    /**
     * 
     * @return
     *     returns string
     */
    public String getExceptionType() {
        return this.exceptionType;
    }

    /**
     * 
     * @param exceptionType
     *     the value for the exceptionType property
     */
    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * 
     * @return
     *     returns string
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
     *     returns object[]
     */
    public Object[] getMessageArgs() {
        // Returns the stored array itself, so changes the caller makes to it show up in this bean.
        return this.messageArgs;
    }

    /**
     * 
     * @param messageArgs
     *     the value for the messageArgs property
     */
    public void setMessageArgs(Object[] messageArgs) {
        this.messageArgs = messageArgs;
    }

    /**
     * 
     * @return
     *     returns string
     */
    public String getMessageId() {
        return this.messageId;
    }

    /**
     * 
     * @param messageId
     *     the value for the messageId property
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * 
     * @return
     *     returns string
     */
    public String getStackTraceAsString() {
        return this.stackTraceAsString;
    }

    /**
     * 
     * @param stackTraceAsString
     *     the value for the stackTraceAsString property
     */
    public void setStackTraceAsString(String stackTraceAsString) {
        this.stackTraceAsString = stackTraceAsString;
    }
}
