/*
 * Base checked exception that carries a message id, its arguments, a cause code and an
 * ExceptionGroup alongside the usual message and cause. Every constructor funnels into the
 * five-argument one, which builds the detail message and derives the code and group through
 * ExceptionUtil. The setters overwrite fields afterwards but never the message. No constructor
 * fills exceptionBean or exceptionType.
 */
package com.emc.documentum.fs.rt;

import com.emc.documentum.fs.rt.impl.ExceptionUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the framework's checked exceptions; the checked twin of DfsRuntimeException. The message is built
 * once from the i18n text of the message id and the cause.
 */
public abstract class DfsException extends Exception implements IDfsException {

	private String messageId;
	private String causeCode;
	private ExceptionGroup exceptionGroup;
	private Object[] messageArgs;
	/**
	 * Package-private and set only through its setter; it is null unless a caller stores a list.
	 */
	List<DfsExceptionHolder> exceptionBean;
	private String exceptionType;

	public DfsException() {
		// Resolves to the (String, Throwable, Object...) constructor with a two-element array of
		// nulls, so getMessageArgs returns that array rather than null.
		this(null, null, new Object[] { null, null });
	}

	public DfsException(final Throwable cause) {
		this(null, cause);
	}

	public DfsException(final String messageId) {
		this(messageId, null, null, null, null);
	}

	public DfsException(final String messageId, final Object... messageArgs) {
		this(messageId, null, messageArgs);
	}

	public DfsException(final String messageId, final Throwable cause) {
		this(messageId, cause, null, null, null);
	}

	public DfsException(final String messageId, final Throwable cause, final Object... messageArgs) {
		this(messageId, cause, messageArgs, null, null);
	}

	public DfsException(String messageId, Throwable cause, Object[] messageArgs, String causeCode,
			ExceptionGroup exceptionGroup) {
		// super must run first, so the detail message is fixed here. Calling setMessageId or
		// setMessageArgs later leaves getMessage() unchanged.
		super(ExceptionUtil.toMessage(cause, ExceptionUtil.getI18nMessage(messageId, messageArgs)), cause);
		this.messageId = messageId;
		// Every constructor except this five-argument one passes null causeCode and group, leaving
		// ExceptionUtil to derive both from the cause and message id.
		this.causeCode = ExceptionUtil.computeCauseCode(causeCode, cause, messageId, messageArgs);
		this.exceptionGroup = ExceptionUtil.getCauseGroup(exceptionGroup, cause, messageId);
		this.messageArgs = messageArgs;
	}

	@XmlTransient
	public String getStackTraceAsString() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		this.printStackTrace(pw);
		// Flushes so that everything printed is in sw before it is read.
		pw.flush();
		return sw.toString();
	}

	public List<DfsExceptionHolder> getExceptionBean() {
		return exceptionBean;
	}

	public void setExceptionBean(List<DfsExceptionHolder> exceptionBean) {
		this.exceptionBean = exceptionBean;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public Object[] getMessageArgs() {
		return messageArgs;
	}

	public void setMessageArgs(Object[] messageArgs) {
		this.messageArgs = messageArgs;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public String getCauseCode() {
		return causeCode;
	}

	public void setCauseCode(String causeCode) {
		this.causeCode = causeCode;
	}

	public ExceptionGroup getExceptionGroup() {
		return exceptionGroup;
	}

	public void setExceptionGroup(ExceptionGroup exceptionGroup) {
		this.exceptionGroup = exceptionGroup;
	}
}
