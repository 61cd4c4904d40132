package com.emc.documentum.fs.tools;

import com.emc.documentum.fs.rt.impl.configuration.ServiceResourceBundle;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Indicates a problem with the service creation process. It effectively gathers together and
 * wraps all lower-level exceptions.
 */
public class ServiceCreationException extends RuntimeException {
    private String m_messageId;

    /**
     * Constructs a <code>ServiceCreationException</code> with the specified error code and parameters
     * to be substituted into the message template.
     *
     * @param errorCode code of the error message
     * @param args      arguments to be used in the message
     */
	public ServiceCreationException(String errorCode, Object... args) {
		// The message is resolved from ServiceResourceBundle at construction time, and the error
		// code is kept as the message id.
		super(ServiceResourceBundle.getInstance().getFormattedString(errorCode, args));
		setMessageId(errorCode);
	}
	
    /**
     * Constructs a <code>ServiceCreationException</code> with the specified error code, parameters
     * to be substituted into the message template, and a nested exception.
     *
     * @param errorCode code of the error message
     * @param cause     the nested exception
     * @param args      arguments to be used in the message
     */
    public ServiceCreationException(String errorCode, Throwable cause, Object... args) {
		// initCause succeeds only because the delegated constructor leaves the cause unset.
		// Setting a cause twice throws IllegalStateException.
		this(errorCode, args);
		initCause(cause);
    }

    /**
     * Constructs a <code>ServiceCreationException</code> with the specified cause.
     *
     * @param cause cause of the exception
     */
    public ServiceCreationException(Throwable cause) {
        // No message id is set here, so getMessageId returns null. The message is taken from the
        // cause's toString.
        super(cause);
    }
    
    /**
     * Constructs a <code>ServiceCreationException</code> with the specified error code.
     *
     * @param errorCode code of the error message
     */
    public ServiceCreationException(String errorCode) {
		// A call with a single String argument binds here rather than to the varargs constructor.
		// The format arguments are then null.
		super(ServiceResourceBundle.getInstance().getFormattedString(errorCode, null));
        setMessageId(errorCode);
    }

    /**
     * The string includes the full trace, with every chained cause.
     */
    public String getStackTraceAsString() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        printStackTrace(pw);

        pw.flush();
        return sw.toString();
    }

    public String getMessageId() {
        return m_messageId;
    }

    public void setMessageId(String messageId) {
        m_messageId = messageId;
    }
}
