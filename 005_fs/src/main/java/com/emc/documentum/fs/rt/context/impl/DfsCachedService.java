package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationException;

/**
 * A service that caches a wrapped DfsService's instance for reuse at later
 * times. If an exception occurs during instantiation do not try again to
 * instantiate an instance of the class, and throw the exception for every
 * subsequent request to get an instance.
 */


public final class DfsCachedService implements DfsService
{
    
    /**
     * Constructor.
     *
     * @param service   Service that handles the actual getInstance() work.
     */
    public DfsCachedService(DfsService service)
    {
        m_service = service;
    }

    /**
     * Get an instance of the service class or object from a cache if
     * previously instantiated, or by calling on the wrapped service to
     * instantiate a new object and cache it for later reuse.
     *
     * @return  Instance that implements the service.
     */
    public Object getInstance() throws ServiceInvocationException
    {
        // Once an instance or an exception is cached, the wrapped service is never called again.
        if(m_serviceInstance == null && m_exception == null)
        {
            // Got nothing cached. Get it.
            try
            {
                // A null result caches nothing, so the next call asks the wrapped service again.
                m_serviceInstance = m_service.getInstance();
            }
            catch(ServiceInvocationException e)
            {
                // Only ServiceInvocationException is cached; any other exception propagates and
                // the next call tries again.
                m_exception = e;
            }
        }
        if(m_exception != null)
        {
            // Got an exception or already cached one. Throw it.
            throw m_exception;
        }
        return m_serviceInstance;
    }

    private final DfsService m_service;
    private Object m_serviceInstance;
    private ServiceInvocationException m_exception;
}
