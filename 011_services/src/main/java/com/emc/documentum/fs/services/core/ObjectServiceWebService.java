/*
 * Exposes an object service as a JAX-WS SOAP endpoint by wrapping each call to an IObjectService
 * implementation in the same request envelope. Every operation first copies the request's
 * MessageContext, and the IServiceContext stored under its "service-context" entry, into
 * thread-local storage. It then rethrows any throwable found under "handler-exception", and only
 * after that looks the service up through ServerServiceContext and forwards its arguments
 * unchanged. Any throwable from these steps is logged and rethrown as a SerializableException
 * filled in by ExceptionUtil. In finally, the JSESSIONID is written back when
 * "maintain-sticky-http-session" is set, and the thread-local storage is cleared.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectContentSet;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ValidationInfoSet;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ServerServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.services.core.client.IObjectService;

import java.util.List;

import javax.annotation.Resource;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * The serviceName and portName fix the names clients see in the published WSDL, and the handler
 * chain file names the handlers that run around each request; the operations below read three
 * message-context entries ("service-context", "handler-exception" and
 * "maintain-sticky-http-session") that this class reads but never sets.
 */
@javax.jws.WebService(
        serviceName = "ObjectService",
        name = "ObjectServicePort",
        portName = "ObjectServicePort")
@HandlerChain(file = "authorized-service-handler-chain.xml")
public class ObjectServiceWebService {

    @Resource
    protected WebServiceContext m_wsContext;

    /**
     * Static and shared by all instances; each operation's catch block logs the possibly replaced
     * throwable here at error level, with its message and stack trace, before wrapping it for the
     * client.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(ObjectServiceWebService.class);

    /**
     * Excluded from the WSDL, so it is a helper rather than an operation. It repeats the two
     * thread-local steps of initTLCS and then fetches the IObjectService from the
     * ServerServiceContext singleton; operations call it only after initTLCS, so the repeat
     * installs the same request's entries again.
     */
    @WebMethod(exclude = true)
    public IObjectService getService() throws ServiceInvocationException {
        MessageContext mctxt = m_wsContext.getMessageContext();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, mctxt);
        // The "service-context" entry is cast without a type check: a value of another type makes
        // this throw ClassCastException, which inside an operation lands in its catch block and
        // reaches the client as a SerializableException.
        ThreadLocalContextStorage.set((IServiceContext)mctxt.get("service-context"));
        // The cast assumes the registry returns an implementation of the requested interface for
        // the class key IObjectService.class.
        return (IObjectService)ServerServiceContext.getInstance().getService(IObjectService.class);
    }

    /**
     * Also excluded from the WSDL. Each operation calls it as the first statement inside its try,
     * so the thread-local MessageContext and IServiceContext are in place before the
     * handler-exception check and the service call.
     */
    @WebMethod(exclude = true)
    public void initTLCS() {
        MessageContext mctxt = m_wsContext.getMessageContext();
        // Stores the MessageContext under the MESSAGE_CONTEXT entry, so code running later on this
        // thread can reach the request without the injected WebServiceContext.
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, mctxt);
        ThreadLocalContextStorage.set((IServiceContext)mctxt.get("service-context"));
    }

    @WebMethod(exclude = true)
    public void clearTLCS() {
        // Removes every entry from ThreadLocalStorage; each operation calls it last in finally,
        // whether the call returned or threw, so a later request served on the same thread does
        // not inherit this request's entries.
        ThreadLocalStorage.clearAll();
    }


    /**
     * Passes the DataPackage and OperationOptions straight to IObjectService.create and returns
     * the DataPackage it gives back; the steps around the call are the pattern every operation
     * below repeats, so a change to that pattern has to be made in each of them.
     */
    @WebMethod(operationName = "create")
    public DataPackage create(@WebParam(name = "dataPackage") com.emc.documentum.fs.datamodel.core.DataPackage dataPackage, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            // Placed inside the try, so a failure while installing the context, such as a
            // ClassCastException from the cast, is logged and wrapped instead of escaping as an
            // unchecked exception.
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            // A non-null "handler-exception" entry aborts the operation before getService is
            // reached; throwing it here routes it through the same catch block as a service
            // failure, so the client gets the same kind of fault either way.
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().create(dataPackage, options);

        } catch (Throwable ex) {
            // Runs before the log and the wrapping, and its return value replaces ex, so every
            // later step (message, stack trace, message id, type, cause code, group) describes the
            // throwable it returns, which need not be the one caught.
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            // SerializableException is the only checked exception declared, and JAX-WS maps a
            // declared checked exception on a web method to a SOAP fault, so every failure, Errors
            // included, leaves as that fault type.
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            // These five setters store details that ExceptionUtil derives from the same ex, so a
            // client can read the stack trace, message id, type, cause code and group without
            // having the original exception class.
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                // Receives the MessageContext directly rather than reading it from thread-local
                // storage, and runs before clearTLCS.
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            // Kept as the final step so the thread-local entries stay set until everything else in
            // the operation, including the session step, has run.
            clearTLCS();
        }
    }


    /**
     * Forwards the DataPackage and OperationOptions to IObjectService.update and returns its
     * DataPackage; apart from the target method it matches create step for step.
     */
    @WebMethod(operationName = "update")
    public DataPackage update(@WebParam(name = "dataPackage") com.emc.documentum.fs.datamodel.core.DataPackage dataPackage, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                // Throwing a Throwable compiles here because the catch below takes Throwable, so
                // the method's throws clause only has to list SerializableException.
                throw ex;
            }

            // call the real service invocation
            return getService().update(dataPackage, options);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            // ex.getMessage() may be null; it is used as the log message and as the new
            // exception's message without any substitute.
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Returns nothing, so on success the client receives an empty response; any failure, including
     * a throwable found under "handler-exception", still arrives as a SerializableException.
     */
    @WebMethod(operationName = "delete")
    public void delete(@WebParam(name = "objectsToDelete") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet objectsToDelete, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            getService().delete(objectsToDelete, options);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Forwards the source identities, the target location, a DataPackage of changes
     * (modifyObjects) and the options to IObjectService.copy in that order, and returns the
     * resulting DataPackage.
     */
    @WebMethod(operationName = "copy")
    public DataPackage copy(@WebParam(name = "fromObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet fromObjects, @WebParam(name = "targetLocation") com.emc.documentum.fs.datamodel.core.ObjectLocation targetLocation, @WebParam(name = "modifyObjects") com.emc.documentum.fs.datamodel.core.DataPackage modifyObjects, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().copy(fromObjects, targetLocation, modifyObjects, options);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Like copy, but it also passes sourceLocation ahead of targetLocation; the two ObjectLocation
     * parameters share a type, so their order in the forwarded call must match IObjectService.move
     * or the locations would be swapped without a compile error.
     */
    @WebMethod(operationName = "move")
    public DataPackage move(@WebParam(name = "fromObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet fromObjects, @WebParam(name = "sourceLocation") com.emc.documentum.fs.datamodel.core.ObjectLocation sourceLocation, @WebParam(name = "targetLocation") com.emc.documentum.fs.datamodel.core.ObjectLocation targetLocation, @WebParam(name = "modifyObjects") com.emc.documentum.fs.datamodel.core.DataPackage modifyObjects, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().move(fromObjects, sourceLocation, targetLocation, modifyObjects, options);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Takes only a DataPackage, with no OperationOptions, and returns the ValidationInfoSet
     * produced by IObjectService.validate.
     */
    @WebMethod(operationName = "validate")
    public ValidationInfoSet validate(@WebParam(name = "dataPackage") com.emc.documentum.fs.datamodel.core.DataPackage dataPackage)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().validate(dataPackage);

        } catch (Throwable ex) {
            // Any throwable from validate itself also lands here, so a problem the service raises
            // as an exception, rather than reporting it in the returned set, reaches the client as
            // a SerializableException.
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Returns the service's List of ObjectContentSet as is; this wrapper does not check it for
     * null or emptiness before it is sent back.
     */
    @WebMethod(operationName = "getObjectContentUrls")
    public List<ObjectContentSet> getObjectContentUrls(@WebParam(name = "forObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().getObjectContentUrls(forObjects);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Forwards the identity set and options to IObjectService.get and returns the DataPackage; the
     * explicit operationName keeps the WSDL operation called "get" whatever the Java method is
     * named.
     */
    @WebMethod(operationName = "get")
    public DataPackage get(@WebParam(name = "forObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                // Rethrown before getService, so a request already marked with a handler exception
                // never reaches the service registry lookup.
                throw ex;
            }

            // call the real service invocation
            return getService().get(forObjects, options);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Passes an ObjectPath and a repository name given as a plain String, and returns the
     * ObjectIdentity the service gives back; neither argument is checked here.
     */
    @WebMethod(operationName = "createPath")
    public ObjectIdentity createPath(@WebParam(name = "objectPath") com.emc.documentum.fs.datamodel.core.ObjectPath objectPath, @WebParam(name = "repositoryName") String repositoryName)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().createPath(objectPath, repositoryName);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * The priority and sendMail parameters are primitives, so they reach the service as int and
     * boolean values that cannot be null; the Boolean result is returned boxed, as received.
     */
    @WebMethod(operationName = "registerEvent")
    public Boolean registerEvent(@WebParam(name = "forObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects, @WebParam(name = "eventName") String eventName, @WebParam(name = "message") String message, @WebParam(name = "priority") int priority, @WebParam(name = "sendMail") boolean sendMail)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().registerEvent(forObjects, eventName, message, priority, sendMail);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Takes the same identity set and event name as registerEvent, without message, priority or
     * mail flag, and returns the service's Boolean as is.
     */
    @WebMethod(operationName = "unRegisterEvent")
    public Boolean unRegisterEvent(@WebParam(name = "forObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects, @WebParam(name = "eventName") String eventName)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().unRegisterEvent(forObjects, eventName);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * withContent is a boxed Boolean and is passed on unchanged, so a null value reaches the
     * service as null; the returned String comes straight from IObjectService.saveAsNew.
     */
    @WebMethod(operationName = "saveAsNew")
    public String saveAsNew(@WebParam(name = "objectIdentity") com.emc.documentum.fs.datamodel.core.ObjectIdentity objectIdentity, @WebParam(name = "withContent") Boolean withContent)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().saveAsNew(objectIdentity, withContent);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Asks IObjectService.getPermission about one ObjectIdentity and returns its String result
     * without change.
     */
    @WebMethod(operationName = "getPermission")
    public String getPermission(@WebParam(name = "objectIdentity") com.emc.documentum.fs.datamodel.core.ObjectIdentity objectIdentity)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().getPermission(objectIdentity);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Forwards three String arguments and an ObjectIdentity in the order source name, source
     * value, target name, identity; the three Strings share a type, so a reordering here would
     * still compile but pass the wrong values.
     */
    @WebMethod(operationName = "getLinkedRepeatingString")
    public String getLinkedRepeatingString(@WebParam(name = "sourceAttributeName") String sourceAttributeName, @WebParam(name = "sourceAttributeValue") String sourceAttributeValue, @WebParam(name = "targetAttributeName") String targetAttributeName, @WebParam(name = "objectIdentity") com.emc.documentum.fs.datamodel.core.ObjectIdentity objectIdentity)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().getLinkedRepeatingString(sourceAttributeName, sourceAttributeValue, targetAttributeName, objectIdentity);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Forwards the identity set and the version String to IObjectService.markVersion and returns
     * its Boolean.
     */
    @WebMethod(operationName = "markVersion")
    public Boolean markVersion(@WebParam(name = "forObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects, @WebParam(name = "version") String version)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().markVersion(forObjects, version);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                // Reached for any non-null "maintain-sticky-http-session" value, whatever it
                // holds, and after a failure as well as after success, since it runs in finally.
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Forwards the identity set and a rendition format String to IObjectService.removeRendition
     * and returns its Boolean.
     */
    @WebMethod(operationName = "removeRendition")
    public Boolean removeRendition(@WebParam(name = "forObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects, @WebParam(name = "renditionFormat") String renditionFormat)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().removeRendition(forObjects, renditionFormat);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            // The caught throwable is kept as the cause of the new SerializableException, and its
            // message is reused as the new exception's message.
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Passes a PropertySet together with the identity set to
     * IObjectService.updateNonCurrentVersion and returns its Boolean.
     */
    @WebMethod(operationName = "updateNonCurrentVersion")
    public Boolean updateNonCurrentVersion(@WebParam(name = "forObjects") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects, @WebParam(name = "propSet") com.emc.documentum.fs.datamodel.core.properties.PropertySet propSet)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().updateNonCurrentVersion(forObjects, propSet);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }


    /**
     * Passes one ObjectIdentity and a PropertySet and returns the PropertySet the service builds;
     * nothing here copies or checks either value.
     */
    @WebMethod(operationName = "hasAttributes")
    public PropertySet hasAttributes(@WebParam(name = "objectIdentity") com.emc.documentum.fs.datamodel.core.ObjectIdentity objectIdentity, @WebParam(name = "propSet") com.emc.documentum.fs.datamodel.core.properties.PropertySet propSet)
            throws com.emc.documentum.fs.rt.SerializableException {
        try {
            initTLCS();
            // rethrow an exception recorded by a handler
            Throwable ex = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
            if(ex != null) {
                throw ex;
            }

            // call the real service invocation
            return getService().hasAttributes(objectIdentity, propSet);

        } catch (Throwable ex) {
            ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            LOG.error(ex.getMessage(), ex);
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException(ex
                    .getMessage(), ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            throw se;
        } finally {
            //returns the HttpSession cookie in response if the sticky session is enabled (i.e., value is non null) for this service.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            // This finally block finishes before the wrapped SerializableException leaves the
            // method, so the exception is thrown only after the thread-local storage is cleared.
            clearTLCS();
        }
    }



}
