package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.impl.FileRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * This InvocationHandler's job is to make sure calls to clear the registry are made for remote service calls,
 * as remote calls may have added files to the registry
 *
 */
public class FileRegistryCleanupHandler implements InvocationHandler
{
    /**
     * The parent performs the actual invocation. This handler only adds cleanup around it.
     */
    public FileRegistryCleanupHandler(InvocationHandler parent)
    {
        m_parent = parent;
    }

    /**
     * Add a cleanup step that clears out the FileRegistry list for this thread.
     * {@inheritDoc}
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {

        try
        {
            return m_parent.invoke(proxy, method, args);
        } finally {
            // The current thread's registry is cleared whether the call returns or throws.
            FileRegistry.clear();
        }
    }

    InvocationHandler m_parent;
}
