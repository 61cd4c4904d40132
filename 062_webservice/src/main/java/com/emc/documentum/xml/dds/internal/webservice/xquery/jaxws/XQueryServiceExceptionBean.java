package com.emc.documentum.xml.dds.internal.webservice.xquery.jaxws;

import com.emc.documentum.fs.rt.DfsExceptionHolder;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XQueryServiceException", namespace = "http://xquery.services.dds.xml.documentum.emc.com/", propOrder = {"exceptionBean", "message", "messageArgs", "messageId", "stackTraceAsString"})
@XmlRootElement(name = "XQueryServiceException", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
public class XQueryServiceExceptionBean {

    private List<DfsExceptionHolder> exceptionBean;
    private String message;
    // Typed as Object, so each argument is written with its runtime type. That type must be one
    // the JAXB context can bind.
    private Object[] messageArgs;
    private String messageId;
    private String stackTraceAsString;

    /**
     *
     * @return
     *     returns List<DfsExceptionHolder>
     */
    public List<DfsExceptionHolder> getExceptionBean() {
        // Returns the held list itself, not a copy, so a caller's changes show up in this bean.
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
     *     returns Object[]
     */
    public Object[] getMessageArgs() {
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
     *     returns String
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
     *     returns String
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
