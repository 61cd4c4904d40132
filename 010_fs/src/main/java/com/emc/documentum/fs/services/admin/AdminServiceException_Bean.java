/*
 * Carries the details of an admin-service fault in XML-bindable form: cause code, message text, id
 * and arguments, exception group and type, nested exception holders and a stack trace string. JAXB
 * reads and writes the fields directly, in the element order propOrder lists, and the getters and
 * setters only expose them to code.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.ExceptionGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdminServiceException", propOrder = {
		"causeCode",
		"exceptionBean",
		"exceptionGroup",
		"exceptionType",
		"message",
		"messageArgs",
		"messageId",
		"stackTraceAsString"
})
public class AdminServiceException_Bean {

	protected String causeCode;
	
	// nillable lets a null entry in the list be written as an explicit nil element instead of
	// being dropped.
	@XmlElement(nillable = true)
	protected List<DfsExceptionHolder> exceptionBean;
	
	// The ExceptionGroup value is written as a plain XML string.
	@XmlSchemaType(name = "string")
	protected ExceptionGroup exceptionGroup;
	
	protected String exceptionType;
	protected String message;
	
	@XmlElement(nillable = true)
	protected List<Object> messageArgs;
	
	protected String messageId;
	protected String stackTraceAsString;

	
	public String getCauseCode() {
		return causeCode;
	}

	
	public void setCauseCode(String value) {
		this.causeCode = value;
	}

	
	
	// With no setter, callers fill the live list returned here; it is created empty on first
	// access, so this never returns null.
	public List<DfsExceptionHolder> getExceptionBean() {
		if (exceptionBean == null) {
			exceptionBean = new ArrayList<DfsExceptionHolder>();
		}
		return this.exceptionBean;
	}

	
	public ExceptionGroup getExceptionGroup() {
		return exceptionGroup;
	}

	
	public void setExceptionGroup(ExceptionGroup value) {
		this.exceptionGroup = value;
	}

	
	public String getExceptionType() {
		return exceptionType;
	}

	
	public void setExceptionType(String value) {
		this.exceptionType = value;
	}

	
	public String getMessage() {
		return message;
	}

	
	public void setMessage(String value) {
		this.message = value;
	}

	
	// Lazily created like getExceptionBean, so arguments are added to the returned list.
	public List<Object> getMessageArgs() {
		if (messageArgs == null) {
			messageArgs = new ArrayList<Object>();
		}
		return this.messageArgs;
	}

	
	public String getMessageId() {
		return messageId;
	}

	
	public void setMessageId(String value) {
		this.messageId = value;
	}

	
	public String getStackTraceAsString() {
		return stackTraceAsString;
	}

	
	public void setStackTraceAsString(String value) {
		this.stackTraceAsString = value;
	}

}
