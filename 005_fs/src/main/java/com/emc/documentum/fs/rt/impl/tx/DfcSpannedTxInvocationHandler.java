/*
 * Wraps another invocation handler so that a proxied call runs inside a DFC session-manager
 * transaction when the service context holds at least one identity. If a transaction is already
 * active, the call joins it. Otherwise invoke begins one and commits it when the call returns
 * normally. When the call throws, invoke commits or aborts according to the exception's class
 * name, then rethrows.
 */
package com.emc.documentum.fs.rt.impl.tx;

import com.documentum.fc.client.IDfSessionManager;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.context.IServiceContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Invocation handler to support transactions spanned over several sessions.
 * Supports special case with fault tolerant exceptions: commits saved data.
 */
class DfcSpannedTxInvocationHandler implements InvocationHandler
{
    private final InvocationHandler m_underlyingHandler;
    private final IServiceContext m_context;

    /**
     * The list is matched by exact class name, so a subclass of the listed exception aborts rather
     * than commits.
     */
    private final static List<String> FAULT_TOLERANT_EXCEPTIONS = Arrays
            .asList("com.emc.documentum.fs.services.core.IncompletePayloadException");

    public DfcSpannedTxInvocationHandler(IServiceContext context,
                                         InvocationHandler underlyingHandler)
    {
        this.m_underlyingHandler = underlyingHandler;
        this.m_context = context;
    }

    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
    {
        if (m_context != null && m_context.getIdentityCount() != 0)
        {
            IDfSessionManager sm = DfcSessionManager.getSessionManager();
            // Only the invocation that began the transaction commits or aborts it; a call made
            // while a transaction is already active just delegates.
            if (sm.isTransactionActive())
            {
                return m_underlyingHandler.invoke(proxy, method, args);
            } else
            {
                try
                {
                    sm.beginTransaction();
                    Object result = m_underlyingHandler.invoke(proxy, method,
                            args);
                    sm.commitTransaction();
                    return result;
                } catch (Throwable t)
                {
                    // The listed exception still commits whatever was saved before it was thrown;
                    // any other throwable aborts, and in both cases the original throwable
                    // propagates.
                    if (FAULT_TOLERANT_EXCEPTIONS.contains(t.getClass()
                            .getName()))
                    {
                        sm.commitTransaction();

                    } else
                    {
                        sm.abortTransaction();
                    }
                    throw t;
                }
            }
        } else
        {
            // With no context or zero identities, the call is delegated without starting any
            // transaction.
            return m_underlyingHandler.invoke(proxy, method, args);
        }
    }
}
