/*
 * A plain JAXB bean for one serialized exception; every field marshals as a child element through
 * field access, and null fields are not written. The lists are stored and returned as is, never
 * created lazily, so getAttribute and getStackTrace may return null.
 */
package com.emc.documentum.fs.rt;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One exception of a cause chain as it travels in a fault: outermost first. The client rebuilds the
 * chain from the last holder (innermost cause) to the first.
 */
@XmlType(name = "exceptionBean", namespace = "http://rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class DfsExceptionHolder {
	/**
	 * One DfsAttributeHolder per bean property. With field access, the singular field name is also
	 * the element name.
	 */
	private List<DfsAttributeHolder> attribute;
	private String causeCode;
	/**
	 * Kept as a class-name string, so the holder unmarshals even where that class cannot be
	 * loaded.
	 */
	private String exceptionClass;
	private ExceptionGroup exceptionGroup;
	private String genericType;
	private String message;
	private String messageId;
	/**
	 * Frames of this one exception, one StackTraceHolder per frame; renaming the field changes the
	 * XML element name.
	 */
	private List<StackTraceHolder> stackTrace;

	public List<DfsAttributeHolder> getAttribute() {
		return attribute;
	}

	public void setAttribute(List<DfsAttributeHolder> attribute) {
		this.attribute = attribute;
	}

	public String getCauseCode() {
		return causeCode;
	}

	public void setCauseCode(String causeCode) {
		this.causeCode = causeCode;
	}

	public String getExceptionClass() {
		return exceptionClass;
	}

	public void setExceptionClass(String exceptionClass) {
		this.exceptionClass = exceptionClass;
	}

	public ExceptionGroup getExceptionGroup() {
		return exceptionGroup;
	}

	public void setExceptionGroup(ExceptionGroup exceptionGroup) {
		this.exceptionGroup = exceptionGroup;
	}

	public String getGenericType() {
		return genericType;
	}

	public void setGenericType(String genericType) {
		this.genericType = genericType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public List<StackTraceHolder> getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(List<StackTraceHolder> stackTrace) {
		this.stackTrace = stackTrace;
	}
}
