/*
 * Holds the fields of a CoreServiceException fault so that JAXB can turn it into XML and back.
 * Field access means JAXB reads and writes the private fields directly, so the accessors are only
 * for Java callers. The propOrder fixes the order of the child elements. The root element is
 * declared in a different namespace from the type.
 */
package com.emc.documentum.fs.services.admin.jaxws;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.ExceptionGroup;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB pojo representing {@code CoreServiceException}.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
  name = "CoreServiceException",
  namespace = "http://core.services.fs.documentum.emc.com/",
  propOrder = {
    "causeCode",
    "exceptionBean",
    "exceptionGroup",
    "exceptionType",
    "message",
    "messageArgs",
    "messageId",
    "stackTraceAsString"
  }
)
@XmlRootElement(
  name = "CoreServiceException",
  namespace = "http://admin.services.fs.documentum.emc.com/"
)
public class CoreServiceExceptionBean {

    // Because propOrder is used, every field bound here must be listed there, and the names must
    // match exactly. A mismatch makes JAXB reject the class when the context is created.
    private String causeCode;
    // The getter and setter pass this list reference through as it is, so a caller's later edits
    // change the bean's content.
    private List<DfsExceptionHolder> exceptionBean;
    private ExceptionGroup exceptionGroup;
    private String exceptionType;
    private String message;
    // This array is also stored and returned as the same reference. Null is accepted, as it is for
    // every field.
    private Object[] messageArgs;
    private String messageId;
    private String stackTraceAsString;

    // None of the accessors validate their values, so any field may stay null until a setter is
    // called.
    public String getCauseCode() {
        return causeCode;
    }

    public void setCauseCode(String causeCode) {
        this.causeCode = causeCode;
    }

    public List<DfsExceptionHolder> getExceptionBean() {
        return exceptionBean;
    }

    public void setExceptionBean(List<DfsExceptionHolder> exceptionBean) {
        this.exceptionBean = exceptionBean;
    }

    public ExceptionGroup getExceptionGroup() {
        return exceptionGroup;
    }

    public void setExceptionGroup(ExceptionGroup exceptionGroup) {
        this.exceptionGroup = exceptionGroup;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object[] getMessageArgs() {
        return messageArgs;
    }

    public void setMessageArgs(Object[] messageArgs) {
        this.messageArgs = messageArgs;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getStackTraceAsString() {
        return stackTraceAsString;
    }

    public void setStackTraceAsString(String stackTraceAsString) {
        this.stackTraceAsString = stackTraceAsString;
    }
}
