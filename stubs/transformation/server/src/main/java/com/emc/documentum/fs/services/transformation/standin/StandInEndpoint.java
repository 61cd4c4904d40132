// Stand-in for the transformation server: what its three SOAP endpoints share (the caller's session, faults).
package com.emc.documentum.fs.services.transformation.standin;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.context.Identity;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;
import com.emc.documentum.fs.services.transformation.TransformationServiceException_Bean;
import com.emc.documentum.fs.services.transformation.TransformationServiceException_Exception;

import java.util.Iterator;

import javax.annotation.Resource;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * The service context of a request (read by the fs runtime's handler from the ServiceContext header) gives the
 * repository and the login; failures become the TransformationServiceException fault, whose stack trace bean lets
 * the client SDK rebuild the exception.
 */
abstract class StandInEndpoint {

    @Resource
    private WebServiceContext m_wsContext;

    /** Binds the request's contexts to the thread and opens a session on the context's repository as its user. */
    IDfSession begin() throws TransformationServiceException_Exception {
        MessageContext messageContext = m_wsContext.getMessageContext();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        IServiceContext context = (IServiceContext) messageContext.get("service-context");
        ThreadLocalContextStorage.set(context);
        Throwable handlerException = (Throwable) messageContext.get("handler-exception");
        if (handlerException != null) {
            throw fault("E_TRANSFORMATION_FAILED", handlerException, handlerException.getMessage());
        }
        String repository = null;
        for (Iterator<Identity> i = context == null ? null : context.getIdentities(); i != null && i.hasNext() && repository == null; ) {
            Identity identity = i.next();
            if (identity instanceof RepositoryIdentity) {
                repository = ((RepositoryIdentity) identity).getRepositoryName();
            }
        }
        if (repository == null) {
            throw fault("E_TASK_NO_REPOSITORY", null);
        }
        try {
            return DfcSessionManager.getSessionManager().getSession(repository);
        } catch (DfException e) {
            throw fault(ExceptionUtil.isAuthenticationException(e) ? "E_SERVICE_AUTHORIZATION_FAILED" : "E_TRANSFORMATION_FAILED", e, e.getMessage());
        } catch (ResourceLookupException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        }
    }

    void end(IDfSession session) {
        try {
            if (session != null) {
                DfcSessionManager.getSessionManager().release(session);
            }
        } catch (ResourceLookupException e) {
            // no session manager: nothing to release
        } finally {
            ThreadLocalStorage.clearAll();
        }
    }

    static TransformationServiceException_Exception fault(String messageId, Throwable cause, Object... args) {
        TransformationServiceException exception = new TransformationServiceException(messageId, cause, args);
        TransformationServiceException_Bean bean = new TransformationServiceException_Bean();
        bean.setMessageId(messageId);
        bean.setMessage(exception.getMessage());
        bean.setExceptionGroup(exception.getExceptionGroup());
        bean.setCauseCode(exception.getCauseCode());
        bean.getExceptionBean().addAll(ExceptionUtil.getStackTrace(exception));
        return new TransformationServiceException_Exception(exception.getMessage(), bean, exception);
    }

    /** An operation that a client does not need to transform a document: the stand-in does not carry it out. */
    static TransformationServiceException_Exception unsupported(String operation) {
        return fault("E_TRANSFORMATION_NOT_SUPPORTED", null, operation);
    }
}
