package com.emc.documentum.fs.rt.impl;

import com.documentum.fc.client.DfAuthenticationException;
import com.documentum.fc.client.DfIdentityException;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfException;
import com.emc.documentum.fs.rt.AuthenticationException;
import com.emc.documentum.fs.rt.DfsAttributeHolder;
import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.ExceptionGroup;
import com.emc.documentum.fs.rt.IDfsException;
import com.emc.documentum.fs.rt.StackTraceHolder;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.configuration.ServiceResourceBundle;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class for processing Documentum exceptions. It encapsulates the
 * common functionality needed in processing and handling exceptions for output
 * representation.
 * 
 */
public class ExceptionUtil {
	protected static String UNKNOWN_CODE = "E_UNKNOWN_CODE";

	private static final IDfsLogger LOG = DfsLogger
			.getLogger(ExceptionUtil.class);

	// Length of the XML header that precedes the marshalled value
	private static final int XML_HEADER_LENGTH = 55;

	public static String getMessageId(Throwable exception) {
		String result;
		Method m;

		try {
			// Only public methods are found. Any failure, including a null exception, a missing
			// method or a non-String result, gives null.
			m = exception.getClass().getMethod("getMessageId");
			result = (String) m.invoke(exception);
		} catch (Throwable e) {
			result = null;
		}

		return result;
	}

	public static String getExceptionType(Throwable exception) {
		String result;
		Method m;

		try {
			m = exception.getClass().getMethod("getExceptionType");
			result = (String) m.invoke(exception);
		} catch (Throwable e) {
			result = null;
		}

		return result;
	}

	/**
	 * Get the exception group of the exception.
	 * 
	 * @param exception
	 *            the exception to get group for
	 * @return <code>ExceptionGroup</code>
	 */
	public static ExceptionGroup getExceptionGroup(Throwable exception) {
		ExceptionGroup result;
		Method m;

		try {
			m = exception.getClass().getMethod("getExceptionGroup");
			result = (ExceptionGroup) m.invoke(exception);
		} catch (Throwable e) {
			// Failure gives UNDEFINED rather than null, so callers can compare groups without a
			// null check.
			result = ExceptionGroup.UNDEFINED;
		}

		return result;
	}

	/**
	 * Get the cause code from a throwable. Similar as exception type and
	 * messageId, this is part of IDfsException and is stored in
	 * ExceptionBean.causeCode.
	 * 
	 * @param exception
	 *            the throwable this method is operating on
	 * @return if the exception has a valid causeCode, return it. Otherwise,
	 *         null is returned.
	 */
	public static String getCauseCode(Throwable exception) {
		String result;
		Method m;
		try {
			m = exception.getClass().getMethod("getCauseCode");
			result = (String) m.invoke(exception);
		} catch (Throwable e) {
			result = null;
		}
		return result;
	}

	/**
	 * This method checks the causes of e for a DfAuthenticationException and
	 * returns an AuthenticationException that wraps e or e itself depending on
	 * whether the authentication exception is detected.
	 * 
	 */
	public static Throwable checkAuthenticationExceptionInThrowable(Throwable e) {
		Throwable result = e;
		if (isAuthenticationException(e)) {
			result = new AuthenticationException("E_SERVICE_AUTHORIZATION_FAILED", e);
		}
		return result;
	}

	/**
	 * This method checks the causes of e for a DfAuthenticationException and
	 * returns an AuthenticationException that wraps e or e itself depending on
	 * whether the authentication exception is detected.
	 * 
	 */
	public static Exception checkAuthenticationExceptionInException(Exception e) {
		Exception result = e;
		if (isAuthenticationException(e)) {
			result = new AuthenticationException("E_SERVICE_AUTHORIZATION_FAILED", e);
		}
		return result;
	}

	/**
	 * Check whether the Throwable or any of its causes is an
	 * AuthenticationException (DfAuthenticationException,
	 * DfIdentityException).
	 */
	public static boolean isAuthenticationException(Throwable e) {
		boolean result;
		Set<Class<?>> causes = causesSet(e);

		// Matches exact classes only; a subclass of either type in the chain is not detected.
		if (containsCause(causes, DfAuthenticationException.class)
				|| containsCause(causes, DfIdentityException.class)) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Check whether the causes Set contains the causeClass
	 * 
	 * @return true in case one of the causes in the Set is exactly the
	 *         causeClass.
	 */
	private static boolean containsCause(Set<Class<?>> causes,
			Class<?> causeClass) {
		boolean result;

		result = causes.contains(causeClass);

		return result;
	}

	/**
	 * Returns the Set of classes of the Throwable and all its causes
	 */
	private static Set<Class<?>> causesSet(Throwable e) {
		Set<Class<?>> causesList;
		causesList = new HashSet<Class<?>>();

		// A null throwable gives an empty set; otherwise each level of the cause chain is added
		// recursively.
		if (e != null) {
			causesList.add(e.getClass());
			causesList.addAll(causesSet(e.getCause()));
		}

		return causesList;
	}

	/**
	 * Get a list of ExceptionHolder from a Throwable.
	 * 
	 * @param exception
	 *            the Throwable to get the list for
	 * @return <code>List</code> of <code>DfsExceptionHolder</code>
	 */
	public static List<DfsExceptionHolder> getStackTrace(Throwable exception) {
		List<DfsExceptionHolder> exceptions = new ArrayList<DfsExceptionHolder>();
		IServiceContext context = ThreadLocalContextStorage.get();
		// The trace is included only when the runtime property holds a Boolean true; any other
		// value type, such as the string "true", leaves it out.
		boolean includeTrace = context != null
				&& context
						.getRuntimeProperty("dfs.exception.include_stack_trace") != null
				&& (context
						.getRuntimeProperty("dfs.exception.include_stack_trace")
						.getValueAsObject()) instanceof Boolean
				&& (Boolean) context
						.getRuntimeProperty("dfs.exception.include_stack_trace")
						.getValueAsObject();
		// One holder per exception in the cause chain, outermost first.
		while (exception != null) {
			DfsExceptionHolder current = new DfsExceptionHolder();
			if (exception instanceof RuntimeException) {
				current.setGenericType(RuntimeException.class.getCanonicalName());
			} else if (exception instanceof Exception) {
				current.setGenericType(Exception.class.getCanonicalName());
			} else if (exception instanceof Error) {
				current.setGenericType(Error.class.getCanonicalName());
			} else {
				current.setGenericType(Throwable.class.getCanonicalName());
			}

			try {
				Method m = exception.getClass().getMethod("getMessageId");
				String messageId = (String) m.invoke(exception);
				// A blank or unreadable message id is reported as "E_UNKNOWN_CODE".
				if (StringUtils.isBlank(messageId)) {
					current.setMessageId("E_UNKNOWN_CODE");
				} else {
					current.setMessageId(messageId);
				}
			} catch (Throwable e) {
				current.setMessageId("E_UNKNOWN_CODE");
			}

			current.setCauseCode(getCauseCode(exception));
			current.setExceptionGroup(getExceptionGroup(exception));
			current.setExceptionClass(exception.getClass().getName());
			current.setMessage(exception.getMessage());

			if (includeTrace) {
				List<StackTraceHolder> stackBeans = new ArrayList<StackTraceHolder>();
				for (StackTraceElement stackTraceElement : exception
						.getStackTrace()) {
					StackTraceHolder stackTraceBean = new StackTraceHolder();
					stackTraceBean.setClassName(stackTraceElement
							.getClassName());
					stackTraceBean.setFileName(stackTraceElement.getFileName());
					stackTraceBean.setLineNumber(stackTraceElement
							.getLineNumber());
					stackTraceBean
							.setMethodName(stackTraceElement.getMethodName());
					stackBeans.add(stackTraceBean);
				}
				current.setStackTrace(stackBeans);
			}

			current.setAttribute(serializeAttribute(exception));

			exceptions.add(current);

			exception = exception.getCause();
		}

		return exceptions;
	}

	private static List<DfsAttributeHolder> serializeAttribute(Throwable exception) {
		List<Method> getters = getBeanGetterFields(exception.getClass());
		List<DfsAttributeHolder> attribute = new ArrayList<DfsAttributeHolder>();

		for (Method getter : getters) {
			getter.setAccessible(true);
			try {
				Object obj = getter.invoke(exception);
				DfsAttributeHolder holder = new DfsAttributeHolder();
				if (obj != null) {
					holder.setType(obj.getClass());
					holder.setValue(getSerializedXmlString(obj));
				} else {
					// For a null value the declared return type is recorded, since there is no
					// runtime class to take.
					holder.setType(getter.getReturnType());
					holder.setValue(null);
				}
				// The name is taken from the getter, not the field: "getErrorCode" gives
				// "ErrorCode", then "errorCode"; "isFatal" gives "fatal".
				String paramName = (getter.getName().startsWith("get")) ? getter
						.getName().substring(3, getter.getName().length())
						: getter.getName().substring(2, getter.getName()
								.length());
				holder.setName(paramName.substring(0, 1).toLowerCase()
						+ paramName.substring(1, paramName.length()));
				attribute.add(holder);
			} catch (IllegalAccessException e) {
				LOG.warn("IllegalAccessException: " + e.getMessage());
			} catch (InvocationTargetException e) {
				LOG.warn("InvocationTargetException: " + e.getMessage());
			} catch (JAXBException e) {
				LOG.info("Exception parameter marshalling fails: "
						+ e.getMessage(), e);
			}
		}

		return attribute;
	}

	private static String getSerializedXmlString(Object obj)
			throws JAXBException {
		String xml;
		JAXBContext jc = JAXBContext.newInstance(obj.getClass());
		Marshaller marshaller = jc.createMarshaller();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		marshaller.marshal(new JAXBElement(new QName("", "value"), obj
				.getClass(), obj), os);
		// Drops the first XML_HEADER_LENGTH characters so the stored value starts at the value
		// element; this only holds while the marshaller's header is exactly that long.
		xml = os.toString(StandardCharsets.UTF_8).substring(XML_HEADER_LENGTH);
		return xml;
	}

	/*
	 * Get all declared fields, including those of the superclasses.
	 */
	public static List<Field> getAllDeclaredFields(Class clazz) {
		List<Field> result = new ArrayList<Field>();

		// Private and static fields are included; recursion stops once getSuperclass returns null.
		result.addAll(Arrays.asList(clazz.getDeclaredFields()));
		Class subClass = clazz.getSuperclass();
		if (subClass != null) {
			result.addAll(getAllDeclaredFields(subClass));
		}

		return result;
	}

	/*
	 * get the corresponding getter methods of the fields that have a bean
	 * style getter and setter.
	 */
	public static List<Method> getBeanGetterFields(Class clazz) {
		List<Method> result = new ArrayList<Method>();

		Field[] fields = getAllDeclaredFields(clazz).toArray(new Field[0]);
		for (Field field : fields) {
			try {
				// getter must have setter
				Method setter = clazz.getMethod("set"
						+ field.getName().substring(0, 1).toUpperCase()
						+ field.getName().substring(1), field.getType());
				try {
					Method getter = clazz.getMethod("get"
							+ field.getName().substring(0, 1).toUpperCase()
							+ field.getName().substring(1));
					// These getters are skipped so the trace and bean data are not serialized
					// again as attributes.
					if (getter.getName().startsWith("getStackTrace")
							|| getter.getName().startsWith(
									"getExceptionBean")) {
						// do nothing
					} else {
						result.add(getter);
					}
				} catch (NoSuchMethodException e1) {
					// in case getter has the format is then it is a boolean
					Method getter = clazz.getMethod("is"
							+ field.getName().substring(0, 1).toUpperCase()
							+ field.getName().substring(1));
					result.add(getter);
				}
			} catch (NoSuchMethodException e) {
				// It will exclude the fields that does not have a setter
				// do nothing.
			}
		}

		return result;
	}

	/**
	 * Return a detailed message for this exception, including messages from
	 * cause exceptions, if so specified in configuration.
	 * 
	 * @param cause
	 *            the exception being processed
	 * @param message
	 *            the already existing message
	 * @see #appendMessageTail(Throwable, String)
	 */
	public static String toMessage(Throwable cause, String message) {
		// Cause messages are appended unless the property is explicitly false; an absent property
		// counts as true.
		boolean appendCauseMessages = ConfigurationBuilder.RUNTIME
				.getBoolean("dfs.exception.messages.append_causes",
						Boolean.TRUE);
		return appendCauseMessages ? appendMessageTail(cause, message)
				: message;
	}

	/**
	 * Append the cause's message to {@code message} from last non-null cause
	 * exception or this exception if there are no causes.
	 * 
	 * @param cause
	 *            the exception being processed
	 */
	public static String appendMessageTail(Throwable cause, String message) {
		/*
		 * get message from last non-null exception in causes chain; check for
		 * duplicate messages
		 */
		while ((null != cause) && (null != cause.getCause())) {
			cause = cause.getCause();
		}

		if (null != cause) {
			String causeMsg = cause.getMessage();

			if (null == causeMsg) {
				causeMsg = cause.toString();
			}

			// message must not be null. When it is empty or equals the cause message after
			// trimming, the cause message replaces it rather than being repeated.
			if (message.equals("") || causeMsg.trim().equals(message.trim())) {
				message = causeMsg;
			} else {
				// "Failed:" with cause "boom" gives "Failed: boom"; "Failed" gives "Failed. boom".
				if (message.trim().endsWith(".")
						|| message.trim().endsWith(":")
						|| message.trim().endsWith(";")) {
					message = message.trim() + " " + causeMsg;
				} else {
					message = message.trim() + ". " + causeMsg;
				}
			}
		}

		return message;
	}

	/**
	 * A helper method to get the localized string corresponding to an message
	 * id. A cached <code>ServiceResourceBundle</code> instance is used to do
	 * the actual localization work.
	 * 
	 * @param errorCode
	 *            the message id
	 * @param args
	 *            object array for format
	 * @return the localized string for a message id
	 */
	public static String getI18nMessage(String errorCode, Object... args) {
		String i18nMessage = "";

		// A null code gives an empty string without touching the resource bundle.
		if (errorCode != null) {
			i18nMessage = ServiceResourceBundle.getInstance().getFormattedString(
					errorCode, args);
		}
		return i18nMessage;
	}

	/**
	 * A helper method to compute the causeCode of an DfsException.
	 */
	public static String computeCauseCode(String causeCode, Throwable cause,
			String messageId, Object... messageArgs) {
		// An explicit non-blank causeCode is returned unchanged.
		if (!StringUtils.isNotBlank(causeCode)) {
			String currentMessageId = messageId;
			Object[] currentArgs = messageArgs;
			while (cause != null) {
				if (cause instanceof IDfsException) {
					IDfsException dfsException = (IDfsException) cause;
					String childCauseCode = dfsException.getCauseCode();
					// The first non-blank cause code down the chain wins. Otherwise the id and
					// args of the deepest IDfsException are kept for the generated code.
					if (StringUtils.isNotBlank(childCauseCode)) {
						causeCode = childCauseCode;
						break;
					} else {
						currentMessageId = dfsException.getMessageId();
						currentArgs = dfsException.getMessageArgs();
					}
				}
				try {
					// Loaded with initialize=false, so the check does not run static initializers.
					Class.forName("com.documentum.fc.common.DfException",
							false, ExceptionUtil.class.getClassLoader());
					if (cause instanceof DfException) {
						// For a DfException the message of its tail exception becomes the cause
						// code.
						causeCode = ((DfException) cause).getTailException()
								.getMessage();
						break;

					}
				} catch (ClassNotFoundException ex) {
					// Do nothing, DfException doesn't exist
				}
				cause = cause.getCause();
			}
			// Reached only when the walk found no code. For example "E_X" with message "Oops"
			// gives "[E_X] Oops".
			if (cause == null) {
				causeCode = formatDfsGeneratedCode(currentMessageId,
						getI18nMessage(currentMessageId, currentArgs));
			}
		}
		return causeCode;
	}
	
	/**
	 * A helper method to compute the exception group of an DfsException.
	 */
	public static ExceptionGroup getCauseGroup(ExceptionGroup exceptionGroup, Throwable cause, String messageId) {
		// Without a cause the supplied group is ignored and the group comes from the message id
		// alone.
		if (cause == null) {
			exceptionGroup = ExceptionMap.getGroupById(messageId);
		} else {
			// A non-null, non-UNDEFINED group passed in is always kept.
			exceptionGroup = (exceptionGroup != null ? exceptionGroup : ExceptionGroup.UNDEFINED);
			exceptionGroup = getRecursiveCauseGroup(exceptionGroup, cause);
		}
		return exceptionGroup;
	}

	/**
	 * A helper method to generate a "generic" causeCode, starting from some messageId.<br/>
	 * Current implementation will prepend block brackets containing the
	 * errorId to the "raw" message text.
	 * 
	 * @return the formatted causeCode
	 */
	public static String formatDfsGeneratedCode(String messageId, String message) {
		// A blank id is replaced by UNKNOWN_CODE, e.g. "[E_UNKNOWN_CODE] Oops".
		return String.format("[%s] %s",
				StringUtils.isNotBlank(messageId) ? messageId : UNKNOWN_CODE,
				message);
	}	

	/**
	 * This method would return the exceptions stack trace in form of String format
	 * 
	 * @param exception the exception whose stack trace we want to extract.
	 */
	public String getStackTraceAsString(Exception exception){
	    StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);
	    exception.printStackTrace(pw);
	    // Flushed so everything printed is in the StringWriter before it is read.
	    pw.flush();
	    
	    return sw.toString();
	}
	
	/**
	 * A recursive method to look in the causes chain for the first ExceptionGroup that is different from UNDEFINED.
	 * If none is found there, the group is computed from the message id or class of the exception.
	 */
	private static ExceptionGroup getRecursiveCauseGroup(ExceptionGroup exceptionGroup, Throwable cause){
		assert(cause != null);
		ExceptionGroup result = ExceptionGroup.UNDEFINED;
		// Recursive calls always pass UNDEFINED, so this branch applies only to the first call.
		if (exceptionGroup != ExceptionGroup.UNDEFINED) {
			result =  exceptionGroup;
		} else {
			if (cause instanceof IDfsException && ((IDfsException) cause).getExceptionGroup() != ExceptionGroup.UNDEFINED) {
				result = ((IDfsException) cause).getExceptionGroup();
			} else {
				// Deeper causes are searched before this cause's own message id or class. This
				// cause is used only when the whole chain below it yields UNDEFINED.
				if (cause.getCause() != null) {
					result = getRecursiveCauseGroup(exceptionGroup, cause.getCause());
				}
				if (result == ExceptionGroup.UNDEFINED) {
					result = computeGroup(cause);
				}
			}
		}
		return result;
	}
	
	private static ExceptionGroup computeGroup(Throwable cause) {
		ExceptionGroup exceptionGroup;
		
		// Lookup key precedence: IDfsException message id, then IDfException message id, then the
		// plain message.
		String typeOrId = cause.getMessage();
		try {
			Class.forName("com.documentum.fc.common.DfException",
					false, ExceptionUtil.class.getClassLoader());
			if (cause instanceof IDfException) {
				typeOrId = ((IDfException) cause).getMessageId();
			}
		} catch (ClassNotFoundException ex) {
			// Do nothing, DfException doesn't exist
		}
		
		if (cause instanceof IDfsException) {
			typeOrId = ((IDfsException) cause).getMessageId();
		}
		
		exceptionGroup = ExceptionMap.getGroupById(typeOrId);
		// When the id maps to no group, the exception's class name is tried instead.
		if (exceptionGroup == ExceptionGroup.UNDEFINED) {
			exceptionGroup = ExceptionMap.getGroupByClass(cause.getClass().getName());
		}
		return exceptionGroup;
	}	
}
