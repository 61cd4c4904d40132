/*
 * Defines an abstract unchecked exception that carries a message id, message arguments, a cause
 * code, an exception group, an exception type and a list of DfsExceptionHolder entries. Every
 * constructor ends in the five-argument one, which builds the exception message through
 * ExceptionUtil and stores the cause code and group that ExceptionUtil derives. Each public
 * accessor follows one pattern: it builds a JoinPoint from a static part, calls the Tracing
 * aspect's before hook, does its work, calls the after-returning hook with the result, and on any
 * Throwable calls the after-throwing hook and rethrows. The static parts are filled once by the
 * static initializer when the class is initialised, so they are set before any instance or
 * accessor can run.
 */
package com.emc.documentum.fs.rt;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Subclasses get all their state handling from here; a subclass only adds constructors, as the
 * invocation exceptions below do.
 */
public abstract class DfsRuntimeException extends RuntimeException implements
		IDfsException {

	/**
	 * Kept separately from the Throwable message, which is fixed at construction from this id and
	 * the arguments.
	 */
	private String messageId;
	/**
	 * Set from ExceptionUtil.computeCauseCode in the constructor, but setCauseCode overwrites it
	 * directly without that computation.
	 */
	private String causeCode;
	private ExceptionGroup exceptionGroup;
	private Object[] messageArgs;
	/**
	 * Package-private, unlike the other fields, and never set by a constructor, so it stays null
	 * until setExceptionBean is called.
	 */
	List<DfsExceptionHolder> exceptionBean;
	/**
	 * Only setExceptionType assigns this, so it is null on every newly built instance.
	 */
	private String exceptionType;

	// join points reported to the Tracing aspect
	private static JoinPoint.StaticPart jpGetStackTraceAsString;
	private static JoinPoint.StaticPart jpGetExceptionBean;
	private static JoinPoint.StaticPart jpSetExceptionBean;
	private static JoinPoint.StaticPart jpGetMessageId;
	private static JoinPoint.StaticPart jpSetMessageId;
	private static JoinPoint.StaticPart jpGetMessageArgs;
	private static JoinPoint.StaticPart jpGetExceptionType;
	private static JoinPoint.StaticPart jpSetExceptionType;
	private static JoinPoint.StaticPart jpSetMessageArgs;
	private static JoinPoint.StaticPart jpSetCauseCode;
	private static JoinPoint.StaticPart jpGetCauseCode;
	private static JoinPoint.StaticPart jpSetExceptionGroup;
	private static JoinPoint.StaticPart jpGetExceptionGroup;

	/**
	 * default constructor.
	 */
	public DfsRuntimeException() {
		// The three arguments resolve to the (messageId, cause, messageArgs) constructor, so
		// messageId and cause are null and messageArgs is a two-element array of nulls, not null.
		this(null, null, new Object[] { null, null });
	}

	/**
	 * constructor.
	 * 
	 * @param cause
	 */
	public DfsRuntimeException(final Throwable cause) {
		// Resolves to the (messageId, cause) constructor because a Throwable cannot fill the
		// Object[] of the varargs overload, so messageArgs ends up null.
		this(null, cause);
	}

	/**
	 * constructor.
	 * 
	 * @param messageId
	 */
	public DfsRuntimeException(final String messageId) {
		// Calls the five-argument constructor directly, so messageArgs stays null; going through
		// the varargs overload would have produced an empty array instead.
		this(messageId, null, null, null, null);
	}

	/**
	 * constructor.
	 * 
	 * @param messageId
	 * @param messageArgs
	 */
	public DfsRuntimeException(final String messageId,
			final Object... messageArgs) {
		// Resolves to the (messageId, cause, messageArgs) constructor with a null cause; a caller
		// that passes no arguments gets a zero-length array here.
		this(messageId, null, messageArgs);
	}

	/**
	 * constructor.
	 * 
	 * @param messageId
	 * @param cause
	 */
	public DfsRuntimeException(final String messageId, final Throwable cause) {
		// Leaves messageArgs, causeCode and exceptionGroup null, so the cause code and group come
		// only from what ExceptionUtil derives from the cause and id.
		this(messageId, cause, null, null, null);
	}

	/**
	 * constructor.
	 * 
	 * @param messageId
	 * @param cause
	 * @param messageArgs
	 */
	public DfsRuntimeException(final String messageId, final Throwable cause,
			final Object... messageArgs) {
		// Passes null causeCode and exceptionGroup on, letting the five-argument constructor
		// derive both from the cause and messageId.
		this(messageId, cause, messageArgs, null, null);
	}

	/**
	 * 
	 * @param messageId
	 * @param cause
	 * @param messageArgs
	 * @param causeCode
	 * @param exceptionGroup
	 */
	public DfsRuntimeException(String messageId, Throwable cause,
			Object[] messageArgs, String causeCode, ExceptionGroup exceptionGroup) {
		// the message is built from the cause and the i18n message for messageId
		super(ExceptionUtil.toMessage(cause, ExceptionUtil.getI18nMessage(
				messageId, messageArgs)), cause);
		this.messageId = messageId;
		// The stored value is what computeCauseCode returns from the given code, cause, id and
		// arguments, so it need not equal the causeCode argument.
		this.causeCode = ExceptionUtil.computeCauseCode(causeCode, cause,
				messageId, messageArgs);
		// Likewise the group is whatever getCauseGroup returns for the given group, cause and id.
		this.exceptionGroup = ExceptionUtil.getCauseGroup(exceptionGroup, cause,
				messageId);
		// The array reference is stored as passed, and getMessageArgs hands back this same
		// reference.
		this.messageArgs = messageArgs;
	}

	/**
	 * XmlTransient keeps this computed text out of JAXB binding, so it is not sent as a property
	 * of the exception.
	 */
	@XmlTransient
	public String getStackTraceAsString() {
		JoinPoint jp = Factory.makeJP(jpGetStackTraceAsString, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpGetStackTraceAsString, jp);
			// printStackTrace writes the trace of this exception and its cause chain into the
			// in-memory writer, which is then turned into one string.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			this.printStackTrace(pw);
			// Flushing before reading the StringWriter makes sure all text printed through pw is
			// in sw.
			pw.flush();
			String result = sw.toString();
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(
							result, jpGetStackTraceAsString, jp);
			return result;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpGetStackTraceAsString, jp);
			// Rethrowing the caught Throwable compiles without a throws clause because the try
			// body can only throw unchecked exceptions.
			throw e;
		}
	}

	/**
	 * Returns the stored list reference itself, which is null until a setter call has supplied
	 * one.
	 */
	public List<DfsExceptionHolder> getExceptionBean() {
		JoinPoint jp = Factory.makeJP(jpGetExceptionBean, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpGetExceptionBean, jp);
			List<DfsExceptionHolder> result = this.exceptionBean;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(
							result, jpGetExceptionBean, jp);
			return result;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpGetExceptionBean, jp);
			throw e;
		}
	}

	public void setExceptionBean(List<DfsExceptionHolder> exceptionBean) {
		JoinPoint jp = Factory.makeJP(jpSetExceptionBean, this, this,
				exceptionBean);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpSetExceptionBean, jp);
			this.exceptionBean = exceptionBean;
			// Setters report null as the returned value, since they produce no result.
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8((Object) null,
							jpSetExceptionBean, jp);
			return;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpSetExceptionBean, jp);
			throw e;
		}
	}

	@Override
	public String getMessageId() {
		JoinPoint jp = Factory.makeJP(jpGetMessageId, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpGetMessageId, jp);
			String result = this.messageId;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(
							result, jpGetMessageId, jp);
			return result;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpGetMessageId, jp);
			throw e;
		}
	}

	@Override
	public void setMessageId(String messageId) {
		JoinPoint jp = Factory.makeJP(jpSetMessageId, this, this, messageId);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpSetMessageId, jp);
			// Only the id field changes; the message text built in the constructor from the old id
			// is not rebuilt.
			this.messageId = messageId;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8((Object) null,
							jpSetMessageId, jp);
			return;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpSetMessageId, jp);
			throw e;
		}
	}

	@Override
	public Object[] getMessageArgs() {
		JoinPoint jp = Factory.makeJP(jpGetMessageArgs, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpGetMessageArgs, jp);
			Object[] result = this.messageArgs;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(
							result, jpGetMessageArgs, jp);
			return result;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpGetMessageArgs, jp);
			throw e;
		}
	}

	@Override
	public String getExceptionType() {
		JoinPoint jp = Factory.makeJP(jpGetExceptionType, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpGetExceptionType, jp);
			String result = this.exceptionType;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(
							result, jpGetExceptionType, jp);
			return result;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpGetExceptionType, jp);
			throw e;
		}
	}

	@Override
	public void setExceptionType(String exceptionType) {
		JoinPoint jp = Factory.makeJP(jpSetExceptionType, this, this,
				exceptionType);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpSetExceptionType, jp);
			this.exceptionType = exceptionType;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8((Object) null,
							jpSetExceptionType, jp);
			return;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpSetExceptionType, jp);
			throw e;
		}
	}

	@Override
	public void setMessageArgs(Object[] messageArgs) {
		// The Object casts select the single-argument makeJP overload so the array is recorded as
		// one argument, rather than the Object[] overload that would treat its elements as the
		// argument list.
		JoinPoint jp = Factory.makeJP(jpSetMessageArgs, (Object) this, (Object) this, (Object) messageArgs);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpSetMessageArgs, jp);
			// As with setMessageId, the constructor-built message text keeps the old arguments.
			this.messageArgs = messageArgs;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8((Object) null,
							jpSetMessageArgs, jp);
			return;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpSetMessageArgs, jp);
			throw e;
		}
	}

	@Override
	public void setCauseCode(String causeCode) {
		JoinPoint jp = Factory.makeJP(jpSetCauseCode, this, this, causeCode);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpSetCauseCode, jp);
			// Assigns the value directly, bypassing the ExceptionUtil.computeCauseCode step the
			// constructor applies.
			this.causeCode = causeCode;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8((Object) null,
							jpSetCauseCode, jp);
			return;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpSetCauseCode, jp);
			throw e;
		}
	}

	@Override
	public String getCauseCode() {
		JoinPoint jp = Factory.makeJP(jpGetCauseCode, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpGetCauseCode, jp);
			String result = this.causeCode;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(
							result, jpGetCauseCode, jp);
			return result;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpGetCauseCode, jp);
			throw e;
		}
	}

	@Override
	public void setExceptionGroup(ExceptionGroup exceptionGroup) {
		JoinPoint jp = Factory.makeJP(jpSetExceptionGroup, this, this,
				exceptionGroup);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpSetExceptionGroup, jp);
			// Assigns the value directly, bypassing the ExceptionUtil.getCauseGroup step the
			// constructor applies.
			this.exceptionGroup = exceptionGroup;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8((Object) null,
							jpSetExceptionGroup, jp);
			return;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpSetExceptionGroup, jp);
			throw e;
		}
	}

	@Override
	public ExceptionGroup getExceptionGroup() {
		JoinPoint jp = Factory.makeJP(jpGetExceptionGroup, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
					jpGetExceptionGroup, jp);
			ExceptionGroup result = this.exceptionGroup;
			Tracing.aspectOf()
					.ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(
							result, jpGetExceptionGroup, jp);
			return result;
		} catch (Throwable e) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
					jpGetExceptionGroup, jp);
			throw e;
		}
	}

	/**
	 * Builds one method-execution static part per traced accessor, each from a signature given as
	 * declaring class, parameter types, parameter names, exception types and return type strings;
	 * all thirteen accessors with join points use one of these.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("DfsRuntimeException.java",
				DfsRuntimeException.class);
		jpGetStackTraceAsString = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getStackTraceAsString",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "", "", "", "java.lang.String"), 96);
		jpGetExceptionBean = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExceptionBean",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "", "", "", "java.util.List"), 110);
		jpGetCauseCode = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCauseCode",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "", "", "", "java.lang.String"), 168);
		jpSetExceptionGroup = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExceptionGroup",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "com.emc.documentum.fs.rt.ExceptionGroup",
				"exceptionGroup", "", "void"), 174);
		jpGetExceptionGroup = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExceptionGroup",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "", "", "",
				"com.emc.documentum.fs.rt.ExceptionGroup"), 180);
		jpSetExceptionBean = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExceptionBean",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "java.util.List", "exceptionBean", "", "void"), 120);
		jpGetMessageId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMessageId",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "", "", "", "java.lang.String"), 126);
		jpSetMessageId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMessageId",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "java.lang.String", "messageId", "", "void"), 132);
		// The return type uses the JVM binary name for Object[].
		jpGetMessageArgs = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMessageArgs",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "", "", "", "[Ljava.lang.Object;"), 138);
		jpGetExceptionType = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExceptionType",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "", "", "", "java.lang.String"), 144);
		jpSetExceptionType = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExceptionType",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "java.lang.String", "exceptionType", "", "void"), 150);
		jpSetMessageArgs = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMessageArgs",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "[Ljava.lang.Object;", "messageArgs", "", "void"), 156);
		jpSetCauseCode = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCauseCode",
				"com.emc.documentum.fs.rt.DfsRuntimeException", "java.lang.String", "causeCode", "", "void"), 162);
	}

	static {
		// Although this block comes last in the class, it runs during class initialisation, and
		// the join point fields have no initialisers of their own that could reset them
		// afterwards.
		initJoinPoints();
	}

}
