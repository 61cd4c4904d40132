package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ContextThreadLocalInvocationHandler implements InvocationHandler
{

    public ContextThreadLocalInvocationHandler(ServiceContextAdapter context, InvocationHandler handler)
    {
        m_context = context;
        m_handler = handler;
    }

    public Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable
    {
        //cache the old context from thread so nested service calls can be supported
        IServiceContext oldentry = (IServiceContext)ThreadLocalStorage.get(ThreadLocalStorage.Entry.SERVICE_CONTEXT);
        if(oldentry != null)
        {
            // Cloned so changes made during this call cannot alter the context that is put back
            // afterwards.
            oldentry = oldentry.clone();
        }
        try
        {
            // With no context of its own, the caller's thread context stays in place for this
            // call.
            if(m_context != null)
            {
                //a service context is passed into the objects that need it.
                //and we don't want this context can be changed by the objects.
                //So we have to clone the context before putting it into thread.
                ThreadLocalStorage.set(ThreadLocalStorage.Entry.SERVICE_CONTEXT, m_context.clone());
            }
            return m_handler.invoke(proxy, method, args);
        }
        //always restore the old context to thread local storage.
        finally
        {
            // When there was no earlier context this sets null, leaving the slot as it was before
            // the call.
            ThreadLocalStorage.set(ThreadLocalStorage.Entry.SERVICE_CONTEXT, oldentry);
        }
    }

    private final ServiceContextAdapter m_context;
    private final InvocationHandler m_handler;
}
