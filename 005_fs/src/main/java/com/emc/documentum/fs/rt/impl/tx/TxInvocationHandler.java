/*
 * Decides on each call whether a proxied method goes through the spanned-transaction handler or
 * straight to the wrapped handler. The transaction hint is read from the calling thread's context
 * on every invocation, not from the context passed at construction. That construction context is
 * still what the spanned handler checks for identities.
 */
package com.emc.documentum.fs.rt.impl.tx;

import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class TxInvocationHandler implements InvocationHandler
{
    private final IServiceContext m_context;
    private final InvocationHandler m_originalHandler;
    private final InvocationHandler m_spannedTransactonHandler;

    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
    {
        IServiceContext context = ThreadLocalContextStorage.get();
        if (spannedTransactionsRequired(context))
        {
            return m_spannedTransactonHandler.invoke(proxy, method, args);
        } else
        {
            return m_originalHandler.invoke(proxy, method, args);
        }
    }

    /**
     * Returns true only when USER_TRANSACTION_HINT is present and its string value is exactly
     * TRANSACTION_REQUIRED. A missing property or any other value takes the plain path.
     */
    private boolean spannedTransactionsRequired(IServiceContext context)
    {
        Property txPolicy = context
                .getRuntimeProperty("USER_TRANSACTION_HINT");

        if (txPolicy == null)
            return false;
        else
            return "TRANSACTION_REQUIRED".equals(txPolicy
                    .getValueAsString());
    }

    public TxInvocationHandler(IServiceContext context,
                               InvocationHandler underlyingHandler)
    {
        m_context = context;
        m_originalHandler = underlyingHandler;
        // Both paths end in the same underlying handler; the spanned one only adds begin, commit
        // and abort around it.
        m_spannedTransactonHandler = new DfcSpannedTxInvocationHandler(
                m_context, underlyingHandler);
    }
}
