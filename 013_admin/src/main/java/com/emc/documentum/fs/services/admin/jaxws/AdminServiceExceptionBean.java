package com.emc.documentum.fs.services.admin.jaxws;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.ExceptionGroup;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB fault bean with field access, so the getters play no part in binding. propOrder must name
 * every field, or JAXB rejects the class.
 */
@XmlRootElement(
		name="AdminServiceException",
		namespace="http://admin.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name="AdminServiceException",
		namespace="http://admin.services.fs.documentum.emc.com/",
		propOrder={"causeCode", "exceptionBean", "exceptionGroup", "exceptionType", "message", "messageArgs", "messageId", "stackTraceAsString"})
public class AdminServiceExceptionBean {
	private String causeCode;

	// Like the other fields, a null value is left out of the XML.
	private List<DfsExceptionHolder> exceptionBean;

	private ExceptionGroup exceptionGroup;

	private String exceptionType;

	private String message;

	// Each element binds as xs:anyType, so the values must be types the JAXB context can marshal.
	private Object[] messageArgs;

	private String messageId;

	// The stack trace travels as plain text, since Throwable itself is not bound.
	private String stackTraceAsString;

	/**
	 * @return the causeCode
	 */
	public String getCauseCode() {
		return causeCode;
	}

	/**
	 * @param causeCode the causeCode to set
	 */
	public void setCauseCode(String causeCode) {
		this.causeCode = causeCode;
	}

	/**
	 * @return the exceptionBean
	 */
	public List<DfsExceptionHolder> getExceptionBean() {
		return exceptionBean;
	}

	/**
	 * @param exceptionBean the exceptionBean to set
	 */
	public void setExceptionBean(List<DfsExceptionHolder> exceptionBean) {
		this.exceptionBean = exceptionBean;
	}

	/**
	 * @return the exceptionGroup
	 */
	public ExceptionGroup getExceptionGroup() {
		return exceptionGroup;
	}

	/**
	 * @param exceptionGroup the exceptionGroup to set
	 */
	public void setExceptionGroup(ExceptionGroup exceptionGroup) {
		this.exceptionGroup = exceptionGroup;
	}

	/**
	 * @return the exceptionType
	 */
	public String getExceptionType() {
		return exceptionType;
	}

	/**
	 * @param exceptionType the exceptionType to set
	 */
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the messageArgs
	 */
	public Object[] getMessageArgs() {
		return messageArgs;
	}

	/**
	 * @param messageArgs the messageArgs to set
	 */
	public void setMessageArgs(Object[] messageArgs) {
		// Stores the caller's array reference, so later changes to that array show through.
		this.messageArgs = messageArgs;
	}

	/**
	 * @return the messageId
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * @param messageId the messageId to set
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * @return the stackTraceAsString
	 */
	public String getStackTraceAsString() {
		return stackTraceAsString;
	}

	/**
	 * @param stackTraceAsString the stackTraceAsString to set
	 */
	public void setStackTraceAsString(String stackTraceAsString) {
		this.stackTraceAsString = stackTraceAsString;
	}
}
