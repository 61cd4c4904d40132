package com.emc.documentum.fs.rt.impl.handler;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.datamodel.core.context.SsoIdentity;
import com.emc.documentum.fs.datamodel.impl.soap.BinarySecurityToken;
import com.emc.documentum.fs.rt.ServiceContextLookupException;
import com.emc.documentum.fs.rt.context.impl.LocalContextRegistry;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.SsoIdentityUtil;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Server-side handler that resolves the service context of an inbound SOAP
 * message.
 * <p>
 * The delta context is read from the "ServiceContext" SOAP header. If a
 * registered BinarySecurityToken is present, the full context is looked up in
 * the {@link LocalContextRegistry} by its decoded token; otherwise the delta
 * context itself is used. An SsoIdentity built from the servlet request is
 * added to the delta context when valid, the delta is merged into the
 * resolved context, and a temporary token is generated if the context has
 * none.
 */
public class ServerContextHandler extends ServerContextHandlerBase {

    private final static IDfsLogger LOG = DfsLogger
            .getLogger(ServerContextHandler.class);

    private final static String DFS_CONTEXT_NAMESPACE = "http://context.core.datamodel.fs.documentum.emc.com/";

    @Override
    protected ServiceContextAdapter updateServerServiceContext(
            SOAPMessageContext messageContext) throws Exception {
        // Get RegisteredBinarySecurityToken from SoapMessage
        this.updateSOAPMessage(messageContext);
        RegisteredBinarySecurityToken registeredBinarySecurityToken = this
                .getRegisteredBinarySecurityToken(messageContext);
        ServiceContextAdapter deltaContextAdapter = this
                .newContextByDeltaContext(messageContext);
        // Logic here means:
        // If binary security token present, then load context by token and
        // then merge deltaContextAdapter.
        // Else create a new context and merge deltaContextAdapter.
        ServiceContextAdapter currentContextAdapter = null;

        if (registeredBinarySecurityToken == null) { // no local token
            currentContextAdapter = deltaContextAdapter;
        } else { // local token exist
            // A registered token takes precedence over the delta header's own token. If the
            // registry has no context for the decoded token, getContextByToken throws and there is
            // no fallback to the delta context.
            currentContextAdapter = this.getContextByToken(
                    registeredBinarySecurityToken.getDecodedToken(),
                    messageContext);
        }
        // This runs after the current context is chosen. With no registered token, the current and
        // delta adapters are the same object, so either way the identity lands in the delta that
        // is merged on the next line. It must stay before mergeDelta or the identity is not
        // merged.
        this.setSsoIdentityToDeltaContext(messageContext, deltaContextAdapter);
        currentContextAdapter.mergeDelta(deltaContextAdapter.getDeltaContext());
        // Generate temporary token
        if (StringUtils.isBlank(currentContextAdapter.getToken())) {
            currentContextAdapter.generateTemporaryToken();
        }

        return currentContextAdapter;
    }

    @Override
    protected boolean handleMessageException(SOAPMessageContext messageContext,
            Throwable throwable) {
        // Set application scope exception if not exist
        if (messageContext.get("handler-exception") == null) {
            messageContext.put("handler-exception", throwable);
            messageContext.setScope("handler-exception",
                    MessageContext.Scope.APPLICATION);
        }
        return true;
    }

    private ServiceContextAdapter newContextByDeltaContext(
            SOAPMessageContext messageContext) {
        ServiceContext deltaContext = this.getDeltaContext(messageContext);
        ServiceContextAdapter contextAdapter = null;
        if (LOG.isDebugEnabled()) {
            if (deltaContext == null) {
                LOG.debug("DeltaContext is NOT found in message context.");
            } else {
                LOG.debug(String.format(
                        "DeltaContext %s is found in message context.",
                        deltaContext));
            }
        }

        // 1. no delta context found: create a new context adapter with a new
        // empty delta context
        // 2. has delta context: create a context adapter for its token and
        // set the found delta context to it as the delta context
        if (deltaContext == null) {
            // With no header, the adapter starts with an empty delta and no token from the client.
            contextAdapter = new ServiceContextAdapter();
        } else {
            // The adapter takes the token carried in the client's delta context.
            contextAdapter = new ServiceContextAdapter(deltaContext.getToken());
            contextAdapter.setDelta(deltaContext);
        }
        return contextAdapter;

    }

    private ServiceContextAdapter getContextByToken(String token,
            SOAPMessageContext messageContext) throws ServiceContextLookupException {
        ServiceContext serviceContext = LocalContextRegistry.getInstance()
                .lookup(token);
        ServiceContextAdapter contextAdapter = null;
        if (serviceContext == null) {
            // The host is only resolved here, for the error reported on an unknown token.
            String host = this.getHost(messageContext);
            throw new ServiceContextLookupException("E_UNKNOWN_TOKEN", token,
                    host);
        } else {
            if (LOG.isDebugEnabled()) {
                LOG.debug(String
                        .format("Context %s is found in local context registry for token %s.",
                                serviceContext, token));
            }
            contextAdapter = new ServiceContextAdapter(serviceContext);
        }
        return contextAdapter;
    }

    private void setSsoIdentityToDeltaContext(
            SOAPMessageContext messageContext,
            ServiceContextAdapter contextAdapter) {

        // map header values to SSO identity and add it into current context
        HttpServletRequest httpServletRequest = (HttpServletRequest) messageContext
                .get("javax.xml.ws.servlet.request");
        SsoIdentity currentIdentity = new SsoIdentity(httpServletRequest);
        if (SsoIdentityUtil.valid(currentIdentity)) {
            contextAdapter.getDeltaContext().getIdentities()
                    .add(currentIdentity);
            if (LOG.isDebugEnabled()) {
                LOG.debug(String
                        .format("Mapped header to SsoIdentity: %s, in ServiceContext: %s, with key %s",
                                currentIdentity, contextAdapter,
                                contextAdapter.getToken()));
            }
        }

    }

    private ServiceContext getDeltaContext(SOAPMessageContext messageContext) {
        Object[] headers = messageContext.getHeaders(new QName(
                DFS_CONTEXT_NAMESPACE, "ServiceContext"),
                SERVICE_CONTEXT_JAXB_CONTEXT, false);

        ServiceContext serviceContext = null;
        // Only the first matching header is used. A missing header or one that did not unmarshal
        // to ServiceContext both yield null. Passing false restricts the lookup to headers
        // targeted at this node's roles.
        if (headers != null && headers.length != 0
                && headers[0] instanceof ServiceContext) {
            serviceContext = (ServiceContext) headers[0];
        }
        return serviceContext;
    }

    private RegisteredBinarySecurityToken getRegisteredBinarySecurityToken(
            SOAPMessageContext messageContext) throws JAXBException {
        BinarySecurityToken binarySecurityToken = this
                .getBinarySecurityToken(messageContext,
                        BinaryTokenType.DFS_REGISTERED);
        // Null means the message has no DFS_REGISTERED token.
        return (binarySecurityToken == null) ? null
                : new RegisteredBinarySecurityToken(binarySecurityToken);
    }

    private void updateSOAPMessage(SOAPMessageContext messageContext) {
        // Invoke the superclass's non-public updateMessage method through
        // reflection; failures are ignored
        try {
            // The method is looked up on the direct superclass of the runtime context class. Any
            // failure, including the method not existing there, is swallowed and header reading
            // goes ahead.
            Method updateMessage = messageContext.getClass().getSuperclass()
                    .getDeclaredMethod("updateMessage");
            updateMessage.setAccessible(true);
            updateMessage.invoke(messageContext);
        } catch (Exception e) {
            // Ignore exception
        }
    }
}
