package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.xml.ws.handler.MessageContext;

/**
 * Handler that rethrows an authentication failure stored in the current message context,
 * unless an authentication success has been stored there as well, before delegating the call.
 */
public class HandlerChainExceptionInvocationHandler implements InvocationHandler {
    private final InvocationHandler m_handler;

    public HandlerChainExceptionInvocationHandler(InvocationHandler handler) {
        m_handler = handler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The context is read from thread-local storage, so only a failure stored for the calling
        // thread is seen. With no context, the call is delegated unchecked.
        final MessageContext messageContext = (MessageContext) ThreadLocalStorage.get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT);
        if (messageContext != null) {
            final Throwable failureAuthnException = (Throwable) messageContext.get("authentication-failure");
            if (failureAuthnException != null) {
                // A stored success overrides a stored failure, so the call proceeds when both keys
                // are set.
                if (messageContext.get("authentication-success") == null) {
                    throw failureAuthnException;
                }
            }
        }
        return m_handler.invoke(proxy, method, args);
    }
}
