package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationException;

/**
 * Provides access to runtime service instance.
 */
public interface DfsService {

    /**
     * Gets service instance.
     * 
     * @return service instance
     * @throws ServiceInvocationException
     *             if the requested service can not be provided
     */
    Object getInstance() throws ServiceInvocationException;
}
