package com.emc.documentum.fs.rt;

import java.util.List;

/**
 * What every service exception, checked (DfsException) or unchecked (DfsRuntimeException), carries
 * across the wire: a message id with its arguments, a cause code, an exception group and the chain
 * of exception holders.
 */
public interface IDfsException {
	String getMessageId();

	void setMessageId(String messageId);

	Object[] getMessageArgs();

	void setMessageArgs(Object[] messageArgs);

	String getExceptionType();

	void setExceptionType(String exceptionType);

	String getCauseCode();

	void setCauseCode(String causeCode);

	ExceptionGroup getExceptionGroup();

	void setExceptionGroup(ExceptionGroup exceptionGroup);

	List<DfsExceptionHolder> getExceptionBean();

	void setExceptionBean(List<DfsExceptionHolder> exceptionBean);

	String getStackTraceAsString();
}
