package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.CheckoutInfo;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.VersionInfo;
import com.emc.documentum.fs.datamodel.core.VersionStrategy;
import com.emc.documentum.fs.rt.SerializableException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ServerServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.services.core.client.IVersionControlService;

import java.util.List;

import javax.annotation.Resource;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Web service endpoint for the Version Control Service. Each operation delegates to
 * {@link IVersionControlService} and wraps any error into a SerializableException.
 */
@WebService(serviceName = "VersionControlService",
		name = "VersionControlServicePort",
		portName = "VersionControlServicePort")

@HandlerChain(file = "authorized-service-handler-chain.xml")
public class VersionControlServiceWebService {

	/**
	 * The container injects this per-request context; every operation reads its message context
	 * for the service context, the handler error and the sticky-session flag.
	 */
	@Resource
	protected WebServiceContext m_wsContext;

    /**
     * Utility method.
     *
     * @return Returns an instance of the service interface
     */
    @WebMethod(exclude = true)
    public IVersionControlService getService() throws ServiceInvocationException {
        // Sets the same thread-local entries as initTLCS, so the service lookup sees this
        // request's context even when getService is called on its own.
        MessageContext messageContext = m_wsContext.getMessageContext();

        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT,
            messageContext);

        // If the "service-context" property holds another type, this cast throws
        // ClassCastException; inside an operation, the catch block wraps it like any other error.
        ThreadLocalContextStorage.set((IServiceContext) messageContext.get(
                "service-context"));

        // The lookup runs after the thread-locals are set, so the instance it returns is tied to
        // the current request's service context.
        return (IVersionControlService) ServerServiceContext.getInstance()
                                                       .getService(IVersionControlService.class);
    }

	private static final IDfsLogger LOG = DfsLogger.getLogger(VersionControlServiceWebService.class);

	/**
	* Stores the message context and service context in thread-local storage.
	*/
	@WebMethod(exclude = true)
	public void initTLCS() {
		// Must run on the request thread before the service call, because the service reads its
		// context from thread-local storage and not from a parameter.
		MessageContext messageContext = m_wsContext.getMessageContext();

		ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT,
		 	 messageContext);

		 ThreadLocalContextStorage.set((IServiceContext)messageContext.get("service-context"));
	}

	/**
	* Clears all thread-local storage.
	*/
	@WebMethod(exclude = true)
	public void clearTLCS() {
		// Runs in every operation's finally block so a pooled thread never carries one request's
		// message or service context into the next request.
		ThreadLocalStorage.clearAll();
	}

	/**
	 * Checks in the objects of the given data package.
	 * @param dataPackage Specifies the data package containing the objects to be checked in.
	 * @param versionStrategy Specifies the strategy for checking in the objects.
	 * @param isRetainLock Identifies if the check in operation must retain the lock.
	 * @param symbolicLabels Specifies a list of symbolic labels to be applied to the objects.
	 * @param options Specifies additional operation options.
	 * @return Returns the data package returned by the service.
	 * @throws SerializableException Wrapper for any error raised while handling the call.
	 */
	@WebMethod(operationName = "checkin")
	public DataPackage checkin(
		@WebParam(name = "dataPackage") DataPackage dataPackage,
		@WebParam(name = "versionStrategy") VersionStrategy versionStrategy,
		@WebParam(name = "isRetainLock") boolean isRetainLock,
		@WebParam(name = "symbolicLabels") List<String> symbolicLabels,
		@WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
		throws com.emc.documentum.fs.rt.SerializableException {
		// Every operation uses this sequence: set thread-locals, rethrow any handler error, call
		// the service, wrap failures, then restore the session id and clear the thread-locals.
		try {
			initTLCS();

			// The handler chain declared on this class runs before this method; an error it stored
			// here is rethrown so the caller receives it in the same wrapped form as a service
			// error.
			Throwable handlerException = (Throwable) m_wsContext
				.getMessageContext().get("handler-exception");

			if (handlerException != null) {
				// Throwing here skips the service call entirely, but the finally block still runs.
				throw handlerException;
			}

			return getService().checkin(dataPackage, versionStrategy, isRetainLock, symbolicLabels, options);
		} catch (Throwable ex) {
			// The returned throwable may differ from the one caught, and everything below uses the
			// returned one for the log and the client's fault.
			ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
			
			// Catching Throwable means Errors as well as exceptions are logged and sent back as a
			// SerializableException.
			LOG.error(ex.getMessage(), ex);

			// Each field is filled from the same throwable, so the stack trace, message id, type,
			// cause code and group the client sees all describe one error.
			SerializableException sex = new SerializableException(ex.getMessage(), ex);
			sex.setExceptionBean(ExceptionUtil.getStackTrace(ex));
			sex.setMessageId(ExceptionUtil.getMessageId(ex));
			sex.setExceptionType(ExceptionUtil.getExceptionType(ex));
			sex.setCauseCode(ExceptionUtil.getCauseCode(ex));
			sex.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));

			throw sex;
		} finally {
		    // Any non-null value turns this on, even a false flag, and it runs on both success and
		    // failure before the thread-locals are cleared.
		    if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
				HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
			}

			// Must stay in the finally block; a return or throw above would otherwise leave this
			// request's context on the thread.
			clearTLCS();
		}
	}

	/**
	 * Checks out the objects in the given set.
	 * @param objectIdentitySet Specifies the objects to be checked out.
	 * @param options Specifies additional operation options.
	 * @return Returns the data package returned by the service.
	 * @throws SerializableException Wrapper for any error raised while handling the call.
	 */
	@WebMethod(operationName = "checkout")
	public DataPackage checkout(
		@WebParam(name = "objectIdentitySet") ObjectIdentitySet objectIdentitySet,
		@WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
		throws com.emc.documentum.fs.rt.SerializableException {
		try {
			// Same sequence as checkin; only the service call differs.
			initTLCS();

			Throwable handlerException = (Throwable) m_wsContext
				.getMessageContext().get("handler-exception");

			if (handlerException != null) {
				throw handlerException;
			}

			return getService().checkout(objectIdentitySet, options);
		} catch (Throwable ex) {
			ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
			
			LOG.error(ex.getMessage(), ex);

			SerializableException sex = new SerializableException(ex.getMessage(), ex);
			sex.setExceptionBean(ExceptionUtil.getStackTrace(ex));
			sex.setMessageId(ExceptionUtil.getMessageId(ex));
			sex.setExceptionType(ExceptionUtil.getExceptionType(ex));
			sex.setCauseCode(ExceptionUtil.getCauseCode(ex));
			sex.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));

			throw sex;
		} finally {
		    if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
				HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
			}

			clearTLCS();
		}
	}

	/**
	 * Cancels the checkout of the objects in the given set.
	 * @param objectIdentitySet Specifies the objects whose check out is to be cancelled.
	 * @param options Specifies additional operation options.
	 * @throws SerializableException Wrapper for any error raised while handling the call.
	 */
	@WebMethod(operationName = "cancelCheckout")
	public void cancelCheckout(
		@WebParam(name = "objectIdentitySet") ObjectIdentitySet objectIdentitySet,
		@WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
		throws com.emc.documentum.fs.rt.SerializableException {
		try {
			// Same sequence as checkin; the service call returns nothing, so success ends with the
			// finally block.
			initTLCS();

			Throwable handlerException = (Throwable) m_wsContext
				.getMessageContext().get("handler-exception");

			if (handlerException != null) {
				throw handlerException;
			}

			getService().cancelCheckout(objectIdentitySet, options);
		} catch (Throwable ex) {
			ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
			
			LOG.error(ex.getMessage(), ex);

			SerializableException sex = new SerializableException(ex.getMessage(), ex);
			sex.setExceptionBean(ExceptionUtil.getStackTrace(ex));
			sex.setMessageId(ExceptionUtil.getMessageId(ex));
			sex.setExceptionType(ExceptionUtil.getExceptionType(ex));
			sex.setCauseCode(ExceptionUtil.getCauseCode(ex));
			sex.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));

			throw sex;
		} finally {
		    if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
				HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
			}

			clearTLCS();
		}
	}

	/**
	 * Retrieves the checkout information for the objects in the given set.
	 * @param objectIdentitySet Identifies the objects for which checkout information will be gathered.
	 * @return Contains the checkout information.
	 * @throws SerializableException Wrapper for any error raised while handling the call.
	 */
	@WebMethod(operationName = "getCheckoutInfo")
	public List<CheckoutInfo> getCheckoutInfo(
		@WebParam(name = "objectIdentitySet") ObjectIdentitySet objectIdentitySet)
		throws com.emc.documentum.fs.rt.SerializableException {
		try {
			// Same sequence as checkin; the list from the service is returned as is.
			initTLCS();

			Throwable handlerException = (Throwable) m_wsContext
				.getMessageContext().get("handler-exception");

			if (handlerException != null) {
				throw handlerException;
			}

			return getService().getCheckoutInfo(objectIdentitySet);
		} catch (Throwable ex) {
			ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
			
			LOG.error(ex.getMessage(), ex);

			SerializableException sex = new SerializableException(ex.getMessage(), ex);
			sex.setExceptionBean(ExceptionUtil.getStackTrace(ex));
			sex.setMessageId(ExceptionUtil.getMessageId(ex));
			sex.setExceptionType(ExceptionUtil.getExceptionType(ex));
			sex.setCauseCode(ExceptionUtil.getCauseCode(ex));
			sex.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));

			throw sex;
		} finally {
		    if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
				HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
			}

			clearTLCS();
		}
	}

	/**
	 * Retrieves the version information for the objects in the given set.
	 * @param objectIdentitySet Identifies the objects for which version information will be gathered.
	 * @return Contains the version information.
	 * @throws SerializableException Wrapper for any error raised while handling the call.
	 */
	@WebMethod(operationName = "getVersionInfo")
	public List<VersionInfo> getVersionInfo(
		@WebParam(name = "objectIdentitySet") ObjectIdentitySet objectIdentitySet)
		throws com.emc.documentum.fs.rt.SerializableException {
		try {
			// Same sequence as checkin; the list from the service is returned as is.
			initTLCS();

			Throwable handlerException = (Throwable) m_wsContext
				.getMessageContext().get("handler-exception");

			if (handlerException != null) {
				throw handlerException;
			}

			return getService().getVersionInfo(objectIdentitySet);
		} catch (Throwable ex) {
			ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
			
			LOG.error(ex.getMessage(), ex);

			SerializableException sex = new SerializableException(ex.getMessage(), ex);
			sex.setExceptionBean(ExceptionUtil.getStackTrace(ex));
			sex.setMessageId(ExceptionUtil.getMessageId(ex));
			sex.setExceptionType(ExceptionUtil.getExceptionType(ex));
			sex.setCauseCode(ExceptionUtil.getCauseCode(ex));
			sex.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));

			throw sex;
		} finally {
		    if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
				HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
			}

			clearTLCS();
		}
	}

	/**
	 * Deletes the given object versions.
	 * @param objectsToDelete Specifies the object versions to be deleted.
	 * @throws SerializableException Wrapper for any error raised while handling the call.
	 */
	@WebMethod(operationName = "deleteVersion")
	public void deleteVersion(
		@WebParam(name = "objectsToDelete") ObjectIdentitySet objectsToDelete)
		throws com.emc.documentum.fs.rt.SerializableException {
		try {
			// Same sequence as checkin; a handler error means no version is deleted.
			initTLCS();

			Throwable handlerException = (Throwable) m_wsContext
				.getMessageContext().get("handler-exception");

			if (handlerException != null) {
				throw handlerException;
			}

			getService().deleteVersion(objectsToDelete);
		} catch (Throwable ex) {
			ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
			
			LOG.error(ex.getMessage(), ex);

			SerializableException sex = new SerializableException(ex.getMessage(), ex);
			sex.setExceptionBean(ExceptionUtil.getStackTrace(ex));
			sex.setMessageId(ExceptionUtil.getMessageId(ex));
			sex.setExceptionType(ExceptionUtil.getExceptionType(ex));
			sex.setCauseCode(ExceptionUtil.getCauseCode(ex));
			sex.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));

			throw sex;
		} finally {
		    if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
				HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
			}

			clearTLCS();
		}
	}

	/**
	 * Deletes all versions of the objects in the given set.
	 * @param objectIdentitySet Specifies the set of objects for which all versions must be deleted.
	 * @throws SerializableException Wrapper for any error raised while handling the call.
	 */
	@WebMethod(operationName = "deleteAllVersions")
	public void deleteAllVersions(
		@WebParam(name = "objectIdentitySet") ObjectIdentitySet objectIdentitySet)
		throws com.emc.documentum.fs.rt.SerializableException {
		try {
			// Same sequence as checkin; a handler error means no version is deleted.
			initTLCS();

			Throwable handlerException = (Throwable) m_wsContext
				.getMessageContext().get("handler-exception");

			if (handlerException != null) {
				throw handlerException;
			}

			getService().deleteAllVersions(objectIdentitySet);
		} catch (Throwable ex) {
			ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
			
			LOG.error(ex.getMessage(), ex);

			SerializableException sex = new SerializableException(ex.getMessage(), ex);
			sex.setExceptionBean(ExceptionUtil.getStackTrace(ex));
			sex.setMessageId(ExceptionUtil.getMessageId(ex));
			sex.setExceptionType(ExceptionUtil.getExceptionType(ex));
			sex.setCauseCode(ExceptionUtil.getCauseCode(ex));
			sex.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));

			throw sex;
		} finally {
		    if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
				HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
			}

			clearTLCS();
		}
	}

	/**
	 * Retrieves the current objects for each specified object.
	 * @param forObjects Contains the identities of the objects for which the current objects must be obtained.
	 * @param options Specifies additional operation options.
	 * @return Returns the data package returned by the service.
	 * @throws SerializableException Wrapper for any error raised while handling the call.
	 */
	@WebMethod(operationName = "getCurrent")
	public DataPackage getCurrent(
		@WebParam(name = "forObjects") ObjectIdentitySet forObjects,
		@WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
		throws com.emc.documentum.fs.rt.SerializableException {
		try {
			// Same sequence as checkin; only the service call differs.
			initTLCS();

			Throwable handlerException = (Throwable) m_wsContext
				.getMessageContext().get("handler-exception");

			if (handlerException != null) {
				throw handlerException;
			}

			return getService().getCurrent(forObjects, options);
		} catch (Throwable ex) {
			ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
			
			LOG.error(ex.getMessage(), ex);

			SerializableException sex = new SerializableException(ex.getMessage(), ex);
			sex.setExceptionBean(ExceptionUtil.getStackTrace(ex));
			sex.setMessageId(ExceptionUtil.getMessageId(ex));
			sex.setExceptionType(ExceptionUtil.getExceptionType(ex));
			sex.setCauseCode(ExceptionUtil.getCauseCode(ex));
			sex.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));

			throw sex;
		} finally {
		    if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
				HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
			}

			clearTLCS();
		}
	}
}
