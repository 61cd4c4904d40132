package com.emc.documentum.fs.rt.impl.handler;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.datamodel.impl.soap.BinarySecurityToken;
import com.emc.documentum.fs.datamodel.impl.soap.Security;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.handlers.KerberosValueType;

import java.util.Collections;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

/**
 * Base of the server-side handlers that build the service context of an incoming call. On an
 * inbound message the subclass builds the context; it is then published to the service under
 * "service-context" (with its tokens) in the message context. A failure goes to
 * handleMessageException.
 */
public abstract class ServerContextHandlerBase implements SOAPHandler<SOAPMessageContext> {

    /**
     * The kinds of binary security token the server reads from the WS-Security header.
     */
    protected enum BinaryTokenType {
        /** a Kerberos ticket, by the value type of the Kerberos token profile */
        KERBEROS,
        /** the token of a context registered on the server, by its qualification value type */
        DFS_REGISTERED
    }

    private static final String DFS_REGISTERED_QUALIFICATION = "http://schemas.emc.com/documentum#ResourceAccessToken";

    private static final QName SECURITY_HEADER = new QName(Security.WSSE_NAMESPACE, "Security");

    protected static final JAXBContext SERVICE_CONTEXT_JAXB_CONTEXT;
    private static final JAXBContext SECURITY_JAXB_CONTEXT;

    static {
        try {
            SERVICE_CONTEXT_JAXB_CONTEXT = JAXBContext.newInstance(ServiceContext.class);
            SECURITY_JAXB_CONTEXT = JAXBContext.newInstance(Security.class);
        } catch (JAXBException e) {
            throw new ServiceInvocationRuntimeException("E_SERVICECONTEXT_JAXB_MARSHALLING_FAILED", e, e.getMessage());
        }
    }

    /**
     * Builds the service context of the call from the message, or returns null to leave the call
     * without one.
     */
    protected abstract ServiceContextAdapter updateServerServiceContext(SOAPMessageContext messageContext) throws Exception;

    /**
     * Called with a failure of updateServerServiceContext; returns whether processing goes on. By
     * default the failure ends the call.
     */
    protected boolean handleMessageException(SOAPMessageContext messageContext, Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        throw new ServiceInvocationRuntimeException("E_SERVICE_CONTEXT_RETRIEVAL_FAILED", throwable);
    }

    public boolean handleMessage(SOAPMessageContext messageContext) {
        Boolean outbound = (Boolean) messageContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        if (Boolean.TRUE.equals(outbound)) {
            return true;
        }
        try {
            ServiceContextAdapter serviceContext = updateServerServiceContext(messageContext);
            if (serviceContext != null) {
                put(messageContext, "service-context", serviceContext);
                put(messageContext, "service-context-token", serviceContext.getToken());
                put(messageContext, "delta-context-token", serviceContext.getToken());
            }
            return true;
        } catch (Throwable throwable) {
            return handleMessageException(messageContext, throwable);
        }
    }

    public boolean handleFault(SOAPMessageContext messageContext) {
        return true;
    }

    public void close(MessageContext messageContext) {
    }

    public Set<QName> getHeaders() {
        return Collections.singleton(SECURITY_HEADER);
    }

    /**
     * The first binary security token of that kind in the message's WS-Security headers, or null.
     */
    protected BinarySecurityToken getBinarySecurityToken(SOAPMessageContext messageContext, BinaryTokenType type)
            throws JAXBException {
        Object[] headers = messageContext.getHeaders(SECURITY_HEADER, SECURITY_JAXB_CONTEXT, true);
        if (headers == null) {
            return null;
        }
        for (Object header : headers) {
            if (!(header instanceof Security)) {
                continue;
            }
            for (BinarySecurityToken token : ((Security) header).getBinarySecurityTokens()) {
                if (isOfType(token, type)) {
                    return token;
                }
            }
        }
        return null;
    }

    /**
     * The address of the calling client, or null outside a servlet request.
     */
    protected String getHost(SOAPMessageContext messageContext) {
        HttpServletRequest request = (HttpServletRequest) messageContext.get(MessageContext.SERVLET_REQUEST);
        return request == null ? null : request.getRemoteAddr();
    }

    /**
     * The key the session managers of an SSO (Kerberos) caller are kept under: one per principal,
     * so that the calls of the same user share their repository sessions.
     */
    protected String deriveSsoSessionManagerKey(GSSCredential credential) throws GSSException {
        return "dfs-sso-kerberos-" + credential.getName().toString();
    }

    private static boolean isOfType(BinarySecurityToken token, BinaryTokenType type) {
        switch (type) {
        case KERBEROS:
            return KerberosValueType.getByValue(token.getValueType()) != null;
        case DFS_REGISTERED:
            return DFS_REGISTERED_QUALIFICATION.equals(token.getQualificationValueType());
        default:
            return false;
        }
    }

    private static void put(SOAPMessageContext messageContext, String key, Object value) {
        messageContext.put(key, value);
        messageContext.setScope(key, MessageContext.Scope.APPLICATION);
    }
}
